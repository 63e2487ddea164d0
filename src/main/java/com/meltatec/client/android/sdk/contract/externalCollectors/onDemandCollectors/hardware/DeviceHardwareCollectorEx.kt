/*
 * Wraps a hardware description that a subclass supplies through collectedItem into the SDK's
 * DeviceHardwareModel, with the collector ID, config key and friendly name fixed. The hardware
 * string passes through as given, without hashing or truncation. A null collectedItem makes
 * collectItem return null.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.hardware

import com.meltatec.client.android.sdk.collection.collectors.device.hardware.DeviceHardwareModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

public abstract class DeviceHardwareCollectorEx : OnDemandCollectorEx() {

    /**
     * Read once per collectItem call. Null means no hardware model is built.
     */
    abstract val collectedItem: DeviceHardwareModelEx?
    public override val collectorID: CollectorID get() {
        return CollectorID.DeviceHardware
    }

    public override val configKey: ConfigKeys get() {
        return ConfigKeys.enableDeviceHardwareFeature
    }

    public override val friendlyName: String
        get() = "device_hardware"

    internal override fun collectItem(): DeviceHardwareModel? {
        return collectedItem?.let {
            DeviceHardwareModel(it.hardware)
        }
    }
}
