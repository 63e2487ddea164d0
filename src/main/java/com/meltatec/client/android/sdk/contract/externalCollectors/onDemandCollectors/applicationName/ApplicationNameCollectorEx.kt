/*
 * Converts an application name and package name supplied by a subclass into the SDK's
 * ApplicationNameModel, registered under the ApplicationName collector ID and gated by the
 * enableApplicationNameFeature config key.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.applicationName

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationNameModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class ApplicationNameCollectorEx : OnDemandCollectorEx() {

    override val collectorID: CollectorID
        get() = CollectorID.ApplicationName

    /**
     * Returns null when the subclass has nothing; otherwise copies both fields into a new
     * ApplicationNameModel, name first and then package.
     */
    override fun collectItem(): ApplicationNameModel? {
        val item = getCollectedItem()
        if (item != null)
            return ApplicationNameModel(item.applicationName, item.packageName)
        else
            return null
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableApplicationNameFeature

    override val friendlyName: String get() {
        return "application_name"
    }

    abstract fun getCollectedItem(): ApplicationNameModelEx?
}
