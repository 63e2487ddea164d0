/*
 * Wraps the OS string from a subclass into OSModel, and fixes this on-demand collector's
 * identifier, OS-version config key and friendly name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.os

import com.meltatec.client.android.sdk.collection.collectors.os.OSModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class OSCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID
        get() = CollectorID.OS

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableOSVersionFeature

    override val friendlyName: String
        get() = "os"

    /**
     * Subclasses supply the OS value here. Returning null makes collectItem return null instead of
     * a model.
     */
    abstract fun getCollectedItem(): OSModelEx?

    override fun collectItem(): OSModel? = getCollectedItem()?.let { OSModel(it.os) }
}
