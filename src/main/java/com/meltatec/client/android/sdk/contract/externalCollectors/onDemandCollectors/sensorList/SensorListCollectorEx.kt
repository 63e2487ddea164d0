/*
 * Bridges a sensor list supplied by a subclass into the SDK's SensorListModel as an on-demand
 * collector. The subclass implements getCollectedItem, and collectItem wraps that result's
 * sensorList in a SensorListModel. When the subclass returns null, collectItem also returns null.
 * The name, collector ID and config key are fixed.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.sensorList

import androidx.compose.runtime.internal.StabilityInferred
import com.meltatec.client.android.sdk.collection.collectors.sensors.sensorlist.SensorListModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

@StabilityInferred(parameters = 0)

abstract class SensorListCollectorEx : OnDemandCollectorEx() {

    override val friendlyName: String get() = "sensor_list"

    override val collectorID: CollectorID get() = CollectorID.SensorList

    override val configKey: ConfigKeys get() = ConfigKeys.isSensorList

    override fun collectItem(): SensorListModel? = getCollectedItem()?.let {
        SensorListModel(
            sensorList = it.sensorList
        )
    }

    abstract fun getCollectedItem(): SensorListModelEx?
}
