/*
 * Converts the LocalIPModelEx that a subclass supplies into the SDK's LocalIPModel. The collector
 * ID, the config key that enables it and the name "l_ips" are fixed here, so a subclass only has
 * to implement collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.ip

import com.meltatec.client.android.sdk.collection.collectors.ip.LocalIPModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class LocalIPCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID
        get() = CollectorID.LocalIP
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableLocalIPAddressFeature
    override val friendlyName: String
        get() = "l_ips"

    /**
     * The getter is read once per collectItem call, and null means there is nothing to report.
     */
    abstract val collectedItem: LocalIPModelEx?

    override fun collectItem(): LocalIPModel? {
        // A null value gives null, not an empty model; otherwise ipList is passed on unchanged as
        // the only constructor argument.
        return collectedItem?.let {
            LocalIPModel(it.ipList)
        }
    }
}
