/*
 * Connects an outside source of device memory to the internal collector: a subclass fills
 * collectedItem, and collectItem turns it into a DeviceMemoryModel under the DeviceMemory id and
 * the enableMemoryFeature key.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.deviceMemory

import com.meltatec.client.android.sdk.collection.collectors.hardware.DeviceMemoryModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DeviceMemoryCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID get() = CollectorID.DeviceMemory
    override val configKey: ConfigKeys get() = ConfigKeys.enableMemoryFeature
    override val friendlyName: String get() = "device_memory"
    abstract val collectedItem: DeviceMemoryModelEx?
    override fun collectItem(): DeviceMemoryModel? {
        // The Double is copied as is, with no unit conversion or rounding, and a null input gives
        // a null result.
        return collectedItem?.let { exItem ->
            DeviceMemoryModel(
                deviceMemory = exItem.deviceMemory
            )
        }
    }
}
