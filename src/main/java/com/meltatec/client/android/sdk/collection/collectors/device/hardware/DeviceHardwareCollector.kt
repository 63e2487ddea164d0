/*
 * Reads the hardware string from BuildInfo whenever runCollection is called and returns it in a
 * DeviceHardwareModel. collectorID matches the ID the model uses for its static field name, and
 * configKey names the feature flag for this collector.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.hardware

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.wrappers.BuildInfo

internal class DeviceHardwareCollector(private val buildInfo: BuildInfo) : OnDemandCollector<DeviceHardwareModel>() {

    override val collectorID: CollectorID
        get() = CollectorID.DeviceHardware

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDeviceHardwareFeature

    override val friendlyName = "device_hardware"

    /**
     * Each call builds a new model from a fresh buildInfo read.
     */
    override fun runCollection() = DeviceHardwareModel(
        hardware = buildInfo.getHardware()
    )
}
