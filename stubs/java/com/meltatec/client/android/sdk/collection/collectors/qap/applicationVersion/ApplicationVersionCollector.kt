// Stand-in for the SDK's application version collector (the SDK is not served by the registry): the
// host app's version name, read from its package info once per session.
package com.meltatec.client.android.sdk.collection.collectors.qap.applicationVersion

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationVersionModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.di.sdkInjector

internal class ApplicationVersionCollector : OnDemandCollector<ApplicationVersionModel>() {
    override val friendlyName: String = "application_version"

    override val configKey: ConfigKeys = ConfigKeys.enableApplicationVersion

    override val collectorID: CollectorID = CollectorID.ApplicationVersion

    override fun runCollection(): ApplicationVersionModel {
        val application = sdkInjector.provideApplicationCache().get()
        return ApplicationVersionModel(application.packageManager.getPackageInfo(application.packageName, 0).versionName)
    }
}
