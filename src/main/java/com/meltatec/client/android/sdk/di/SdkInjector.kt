/*
 * Serves as the SDK's hand-written dependency container: each service is a lazily created property
 * built from other properties of the same injector, and a matching provide function returns it.
 * Constructing the injector builds nothing. The first provide call builds the requested object
 * and, in a chain, whatever it depends on, and later calls return that same instance. State is
 * therefore per injector, apart from the two singleton objects handed out directly.
 */
package com.meltatec.client.android.sdk.di

import com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector.DebugInfoRepository
import com.meltatec.client.android.sdk.collection.collectors.elements.ElementCategoriesService
import com.meltatec.client.android.sdk.collection.collectors.elements.ReactNativeWorkaroundService
import com.meltatec.client.android.sdk.collection.collectors.elements.ViewService
import com.meltatec.client.android.sdk.common.collection.CollectorRepository
import com.meltatec.client.android.sdk.common.collection.CollectorService
import com.meltatec.client.android.sdk.common.collection.DataQueueFactory
import com.meltatec.client.android.sdk.common.collection.DataQueueRepository
import com.meltatec.client.android.sdk.common.collection.DataQueueService
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchSettings
import com.meltatec.client.android.sdk.common.collection.focusManager.FocusManagerImpl
import com.meltatec.client.android.sdk.common.collection.focusManager.IFocusManager
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.core.consent.ConsentRepository
import com.meltatec.client.android.sdk.common.core.context.ContextIDCacheImpl
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache
import com.meltatec.client.android.sdk.common.core.masking.CoordinatesMaskingService
import com.meltatec.client.android.sdk.common.core.masking.TextMaskingService
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.logging.ServerLogClient
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.common.wrappers.JsonFactory
import com.meltatec.client.android.sdk.core.ActivityCache
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.hash.HashService
import com.meltatec.client.android.sdk.core.permissions.PermissionService
import com.meltatec.client.android.sdk.core.sessionScheduler.SessionScheduler
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.uiFrameworks.MauiService
import com.meltatec.client.android.sdk.wrappers.BuildInfo

/**

 * Class used as Dependency Injector for SDK modules.

 *

 * Access to Injector instance:

 * getSdkInjector()

 */

internal class SdkInjector {

 /**
  * Each lazy uses Kotlin's default synchronized mode, so if two threads request a property at once
  * its initializer runs only once and both receive the same object.
  */
 private val dataQueueFactory by lazy { DataQueueFactory() }

 private val dataQueueRepository by lazy { DataQueueRepository() }

 /**
  * Reading this first forces dataQueueFactory and dataQueueRepository to be built, so one
  * provideDataQueueService() call on a fresh injector creates three objects, and the factory and
  * repository are the same ones any other user of this injector would get.
  */
 private val dataQueueService by lazy { DataQueueService (dataQueueFactory = dataQueueFactory, dataQueueRepository = dataQueueRepository) }

 private val jsonFactory by lazy { JsonFactory() }

 /**
  * There is one configuration repository per injector. The coordinates and text masking services,
  * touch settings, collector service and element categories service all receive this instance, so
  * they hold the same object.
  */
 private val configurationRepository by lazy { ConfigurationRepository(jsonFactory = jsonFactory) }

 private val coordinatesMaskingService by lazy { CoordinatesMaskingService(configurationRepository) }

 private val utils by lazy { Utils() }

 private val textMaskingService by lazy { TextMaskingService(configurationRepository, utils) }

 private val eventBusService by lazy { EventBusService() }

 private val touchSettings by lazy { TouchSettings(configurationRepository) }

 private val hashService by lazy { HashService() }

 private val buildInfo by lazy { BuildInfo() }

 private val applicationCache by lazy { ApplicationCache() }

 private val collectorRepository by lazy { CollectorRepository() }

 private val collectorService by lazy { CollectorService(collectorRepository = collectorRepository, configurationRepository = configurationRepository ) }

 private val reactNativeWorkaroundService by lazy { ReactNativeWorkaroundService() }

 /**
  * PermissionService gets the same applicationCache instance that provideApplicationCache()
  * returns.
  */
 private val permissionService by lazy { PermissionService( applicationCache ) }

 private val consentRepository by lazy { ConsentRepository() }

 private val activityCache by lazy { ActivityCache() }

 /**
  * Log.logger is read once, on first access, so if Log.logger is replaced afterwards,
  * provideLogger() keeps returning the earlier value.
  */
 private val log by lazy { Log.logger }

 private val sessionSchedulerService by lazy { SessionScheduler() }

 private val debugInfoRepository by lazy { DebugInfoRepository() }

 private val mauiService by lazy { MauiService() }

 private val serverLogClient by lazy { ServerLogClient() }

 /**
  * The subscriber is built with the same EventBusService that provideEventBusService() returns, so
  * both sides use one bus per injector.
  */
 private val eventsSubscriber by lazy { EventsSubscriber(eventBusService) }

 /**
  * ViewService is constructed here and held only by this service, since no provide function
  * returns it. Building this also builds applicationCache and configurationRepository if they do
  * not exist yet.
  */
 private val elementCategoriesService by lazy { ElementCategoriesService(applicationCache, configurationRepository, ViewService()) }

 fun provideActivityCache(): ActivityCache = activityCache

 fun provideApplicationCache(): ApplicationCache = applicationCache

 fun provideBuildInfo(): BuildInfo = buildInfo

 fun provideCollectorRepository(): CollectorRepository = collectorRepository

 fun provideCollectorService(): CollectorService = collectorService

 fun provideConfigurationRepository(): ConfigurationRepository = configurationRepository

 fun provideConsentRepository(): ConsentRepository = consentRepository

 /**
  * ContextIDCacheImpl is used as a value, so it is a Kotlin object. Every injector returns the
  * same process-wide instance, including a new one created after sdkInjectorInstance is set back
  * to null.
  */
 fun provideContextIDCache(): IContextIDCache = ContextIDCacheImpl

 fun provideCoordinatesMaskingService(): CoordinatesMaskingService = coordinatesMaskingService

 fun provideDataQueueService (): DataQueueService = dataQueueService

 fun provideDebugInfoRepository(): DebugInfoRepository = debugInfoRepository

 fun provideElementCategoriesService(): ElementCategoriesService = elementCategoriesService

 fun provideEventBusService(): EventBusService = eventBusService

 fun provideEventsSubscriber(): EventsSubscriber = eventsSubscriber

 /**
  * Like provideContextIDCache, this hands out a singleton object rather than a lazy property, so
  * its state outlives any single injector.
  */
 fun provideFocusManager(): IFocusManager = FocusManagerImpl

 fun provideHashService(): HashService =  hashService

 fun provideLogger(): Log= log

 fun provideMauiService(): MauiService = mauiService

 fun providePermissionService(): PermissionService = permissionService

 fun provideReactNativeWorkaroundService(): ReactNativeWorkaroundService = reactNativeWorkaroundService

 fun provideServerLogClient(): ServerLogClient = serverLogClient

 fun provideSessionScheduler(): SessionScheduler = sessionSchedulerService

 fun provideTextMaskingService(): TextMaskingService = textMaskingService

 fun provideTouchSettings(): TouchSettings = touchSettings

 fun provideUtils(): Utils = utils

}
