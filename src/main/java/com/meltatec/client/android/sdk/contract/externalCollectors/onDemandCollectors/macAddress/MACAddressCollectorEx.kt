/*
 * Wraps the MAC address string a subclass supplies into a MACAddressModel. The collector ID, the
 * enabling config key and the name "mac_address" are fixed here, so a subclass implements only
 * collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.macAddress

import com.meltatec.client.android.sdk.collection.collectors.device.macAddress.MACAddressModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class MACAddressCollectorEx : OnDemandCollectorEx() {
    /**
     * Null means no result, and collectItem then returns null rather than a model.
     */
    abstract val collectedItem: MACAddressModelEx?
    override val collectorID: CollectorID
        get() = CollectorID.MACAddress
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMACAddressFeature
    override val friendlyName: String
        get() = "mac_address"

    override fun collectItem(): MACAddressModel? {
        return collectedItem?.let {
            // The string is handed over as is; its format is not checked here.
            MACAddressModel(it.macAddress)
        }
    }
}
