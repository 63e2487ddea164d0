package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.device.HardwareService

/**
 * Reports the core count from hardwareService unchanged, each time collection is asked for, under
 * the "cores" name and the enableCoresFeature key.
 */
class DeviceCoresCollector(private val hardwareService: HardwareService) :
    OnDemandCollector<DeviceCoresModel>() {

    override fun runCollection(): DeviceCoresModel {
        return DeviceCoresModel(hardwareService.numberOfCores())
    }

    override fun getConfigKey(): ConfigKeys {
        return ConfigKeys.enableCoresFeature
    }

    override fun getFriendlyName(): String {
        return "cores"
    }

    override fun getCollectorID(): CollectorID {
        return CollectorID.DeviceCores
    }
}
