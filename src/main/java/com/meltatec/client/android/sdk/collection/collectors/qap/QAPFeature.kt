/*
 * A module feature that, when created, builds the application-version, device-applications and
 * jailbreak collectors and registers all three with the SDK collector service in one addCollectors
 * call. Every dependency is pulled from sdkInjector right then, so the injector's services must be
 * usable before onCreateModule runs.
 */
package com.meltatec.client.android.sdk.collection.collectors.qap

import com.meltatec.client.android.sdk.collection.collectors.application.InstalledApplicationsRepository
import com.meltatec.client.android.sdk.collection.collectors.qap.applicationVersion.ApplicationVersionCollector
import com.meltatec.client.android.sdk.collection.collectors.qap.deviceApplication.ApplicationsService
import com.meltatec.client.android.sdk.collection.collectors.qap.deviceApplication.DeviceApplicationsCollector
import com.meltatec.client.android.sdk.collection.collectors.qap.jailbreak.JailbreakCollector
import com.meltatec.client.android.sdk.collection.collectors.qap.jailbreak.JailbreakService
import com.meltatec.client.android.sdk.collection.collectors.qap.jailbreak.JailbreakWrapper
import com.meltatec.client.android.sdk.common.moduleFeature.IBCFeature
import com.meltatec.client.android.sdk.di.sdkInjector

class QAPFeature : IBCFeature {

    override fun onCreateModule() {
        // ApplicationsService combines installed-application data with the events subscriber for
        // DeviceApplicationsCollector, which also gets the event bus, configuration repository and
        // utils. JailbreakService receives the package manager read from the cached application at
        // this moment, so that application must already be cached.
        sdkInjector.provideCollectorService()
            .addCollectors(
                arrayOf(
                    ApplicationVersionCollector(),
                    DeviceApplicationsCollector(
                        ApplicationsService(
                            InstalledApplicationsRepository(),
                            sdkInjector.provideEventsSubscriber()
                        ),
                        sdkInjector.provideEventBusService(),
                        sdkInjector.provideConfigurationRepository(),
                        sdkInjector.provideUtils()
                    ),
                    JailbreakCollector(
                        JailbreakService(
                            JailbreakWrapper(),
                            sdkInjector.provideApplicationCache().get().packageManager
                        )
                    )
                )
            )
    }
}
