/*
 * An on-demand collector that asks the hardware service for the processor core count and wraps it
 * in a DeviceCoresModel. Its config key, friendly name and collector ID link it to the cores
 * feature.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.device.HardwareService

class DeviceCoresCollector(private val hardwareService: HardwareService) :
    OnDemandCollector<DeviceCoresModel>() {

    override fun runCollection(): DeviceCoresModel {
        // The count is passed on exactly as the service reports it, with no validation or
        // clamping.
        return DeviceCoresModel(hardwareService.numberOfCores())
    }

    override val configKey: ConfigKeys get() {
        return ConfigKeys.enableCoresFeature
    }

    override val friendlyName: String get() {
        return "cores"
    }

    override val collectorID: CollectorID get() {
        return CollectorID.DeviceCores
    }
}
