/*
 * An on-demand collector that reads the RAM size from the hardware service and rounds it to a
 * standard power-of-two figure. It wraps the result in a DeviceMemoryModel.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.device.HardwareService
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

class MemoryCollector(private val hardwareService: HardwareService) :
    OnDemandCollector<DeviceMemoryModel>() {

    override fun runCollection(): DeviceMemoryModel {
        // Example: a value of 3,000,000,000 has a log2 of about 31.48, which rounds up to 32, and
        // 2^32 / 1024^2 gives 4096.0. Zero gives ln(0) = -Infinity, so the result is 0.0, and
        // negative values give 0.0 directly.
        val ramSize = hardwareService.getRAM()
        // Rounds the RAM size up to the next power of two, then divides by 1024^2
        val standardizedRam =
            if (ramSize >= 0) 2.0.pow(ceil(ln(ramSize.toDouble()) / ln(2.0))) / 1024.0.pow(2) else 0.0
        return DeviceMemoryModel(standardizedRam)
    }

    override val configKey: ConfigKeys get() {
        return ConfigKeys.enableMemoryFeature
    }

    override val friendlyName: String get() {
        return "device_memory"
    }

    override val collectorID: CollectorID get() {
        return CollectorID.DeviceMemory
    }
}
