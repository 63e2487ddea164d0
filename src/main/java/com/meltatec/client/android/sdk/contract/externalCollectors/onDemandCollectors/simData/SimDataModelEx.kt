/*
 * SIM record from a SimDataCollectorEx subclass; both codes are strings that collectItem parses to
 * Int, while carrier name and country may be null.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.simData

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)

data class SimDataModelEx(
    val carrierName: String?,
    val isoCountryCode: String?,
    val mobileCountryCode: String,
    val mobileNetworkCode: String
) {
}
