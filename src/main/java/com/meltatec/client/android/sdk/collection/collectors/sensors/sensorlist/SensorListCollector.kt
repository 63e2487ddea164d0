/*
 * Builds a SensorListModel from the strings the sensor service reports, on demand. The collector
 * is identified by the SensorList collector ID and the isSensorList config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.sensorlist

import com.meltatec.client.android.sdk.collection.SensorService
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector

internal class SensorListCollector(private var sensorService: SensorService) : OnDemandCollector<SensorListModel>() {
    /**
     * Queries the service on each call, so every collection reflects the list reported at that
     * moment.
     */
    override fun runCollection(): SensorListModel {
        val sensorList = sensorService.getSupportedSensors()
        return SensorListModel(sensorList)
    }

    override val collectorID: CollectorID
    get() = CollectorID.SensorList

    override val configKey: ConfigKeys
    get() = ConfigKeys.isSensorList

    override val friendlyName: String
    get() = "sensor_list"
}
