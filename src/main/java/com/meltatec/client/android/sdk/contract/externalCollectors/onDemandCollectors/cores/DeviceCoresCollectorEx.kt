/*
 * Connects an outside source of the device core count to the internal collector: a subclass fills
 * collectedItem, and collectItem copies deviceCores into a DeviceCoresModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.cores

import com.meltatec.client.android.sdk.collection.collectors.hardware.DeviceCoresModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class DeviceCoresCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID get() = CollectorID.DeviceCores
    override val configKey: ConfigKeys get() = ConfigKeys.enableCoresFeature
    override val friendlyName: String get() = "cores"
    abstract val collectedItem: DeviceCoresModelEx?
    override fun collectItem(): DeviceCoresModel? {
        // A null collectedItem gives a null result; otherwise the Int count passes through
        // unchanged, zero or negative included, since nothing here checks it.
        return collectedItem?.let { exItem ->
            DeviceCoresModel(
                deviceCores = exItem.deviceCores
            )
        }
    }
}
