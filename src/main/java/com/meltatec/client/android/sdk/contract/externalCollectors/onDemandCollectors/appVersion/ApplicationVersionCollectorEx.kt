/*
 * Lets an application supply its version string on demand. The subclass exposes collectedItem, and
 * collectItem converts it into the SDK's ApplicationVersionModel each time the SDK asks.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.appVersion

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationVersionModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class ApplicationVersionCollectorEx : OnDemandCollectorEx() {

    /** See [Collector.collectorID]. */
    override val collectorID: CollectorID = CollectorID.ApplicationVersion

    /** See [Collector.friendlyName]. */
    override val friendlyName: String = "application_version"

    /** See [Collector.configKey]. */
    override val configKey: ConfigKeys = ConfigKeys.enableApplicationVersion

    /**
     * This is read afresh on every collectItem call; null means no version is available at that
     * moment.
     */
    abstract val collectedItem : ApplicationVersionModelEx?

    /** See [OnDemandCollector.collectItem]. */
    override fun collectItem(): ApplicationVersionModel? {
        // Only the version string is copied into the SDK model, and a null item yields a null
        // result.
        return collectedItem?.let { ApplicationVersionModel(it.version) }
    }
}
