// Stand-in for the SDK's installed-applications collection (the SDK is not served by the registry):
// the applications the package manager lists are reported when the collector starts and again at
// each new session.
package com.meltatec.client.android.sdk.collection.collectors.qap.deviceApplication

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationMetadata
import com.meltatec.client.android.sdk.collection.collectors.application.DeviceApplicationModel
import com.meltatec.client.android.sdk.collection.collectors.application.InstalledApplicationsRepository
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.sdkInjector
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.events.NewSessionStartedEvent

internal class ApplicationsService(
    private val installedApplicationsRepository: InstalledApplicationsRepository,
    private val eventsSubscriber: EventsSubscriber
) {
    fun getInstalledApplications(): List<ApplicationMetadata> {
        val packageManager = sdkInjector.provideApplicationCache().tryGet()?.packageManager ?: return emptyList()
        return installedApplicationsRepository.getInstalledApplications(packageManager)
    }

    fun subscribe(handler: Any) = eventsSubscriber.subscribe(handler)

    fun unsubscribe(handler: Any) = eventsSubscriber.unsubscribe(handler)
}

internal class DeviceApplicationsCollector(
    private val applicationsService: ApplicationsService,
    private val eventBusService: EventBusService,
    private val configurationRepository: ConfigurationRepository,
    private val utils: Utils
) : ContinuousCollector<DeviceApplicationModel>() {
    override val friendlyName: String = "deviceApplications"

    override val configKey: ConfigKeys = ConfigKeys.enableDeviceApplicationsCollection

    override val collectorID: CollectorID = CollectorID.DeviceApplications

    override fun start() {
        if (isStarted) throw InvalidOperationException("Applications collector is already started. Aborting the start operation.")
        applicationsService.subscribe(this)
        report()
        isStarted = true
    }

    override fun stop() {
        applicationsService.unsubscribe(this)
        isStarted = false
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun handle(event: NewSessionStartedEvent) = report()

    private fun report() {
        try {
            applicationsService.getInstalledApplications().forEach {
                addToQueue(
                    DeviceApplicationModel(
                        contextIDCache.get(), currentEventId, utils.currentTimeMillis(), it.name, it.packageName,
                        INSTALLED, it.permissions, it.firstInstallTime, it.versionName, it.versionCode
                    )
                )
            }
        } catch (e: Exception) {
            Log.logger.error("An error has occurred while collecting device applications", e)
        }
    }

    private companion object {
        const val INSTALLED = 0
    }
}
