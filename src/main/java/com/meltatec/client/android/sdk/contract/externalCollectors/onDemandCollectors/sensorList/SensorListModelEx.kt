/*
 * Carries the sensor names a SensorListCollectorEx subclass supplies; collectItem hands the list
 * to SensorListModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.sensorList

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)

data class SensorListModelEx(
    val sensorList: List<String>
) {
}
