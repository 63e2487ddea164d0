// Stand-in for the behavioural-biometrics SDK's entry point (the SDK is not served by the
// registry), written from what the app asks of it. start() takes the upload URL, the customer ID,
// the application, the customer session ID and the options; it registers the app's
// collectors (and the feature and UI-framework modules that are present), hooks the activities,
// and starts the sender. The library is STARTING until its first session starts with the first
// activity, then STARTED. changeContext, startNewSession and setCoordinatesMasking act on the
// running library; state listeners hear every state change.
package com.meltatec.client.android.sdk

import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.telephony.TelephonyManager
import com.meltatec.client.android.sdk.backend.communication.DataSenderService
import com.meltatec.client.android.sdk.backend.communication.RetransmitHandler
import com.meltatec.client.android.sdk.backend.communication.Transmitter
import com.meltatec.client.android.sdk.backend.communication.TransmitterExecutorFactory
import com.meltatec.client.android.sdk.backend.communication.TransmitterSettings
import com.meltatec.client.android.sdk.backend.communication.http.HttpClient
import com.meltatec.client.android.sdk.backend.communication.http.HttpCommunicator
import com.meltatec.client.android.sdk.backend.events.MessageType
import com.meltatec.client.android.sdk.collection.InteractionTracker
import com.meltatec.client.android.sdk.collection.SensorService
import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationEventsCollector
import com.meltatec.client.android.sdk.collection.collectors.camera.CameraEventsCollector
import com.meltatec.client.android.sdk.collection.collectors.camera.CameraSpecsCollector
import com.meltatec.client.android.sdk.collection.collectors.context.ContextChangeCollector
import com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector.DebugCollector
import com.meltatec.client.android.sdk.collection.collectors.device.fingerprint.DeviceFingerprintCollector
import com.meltatec.client.android.sdk.collection.collectors.device.hardware.DeviceHardwareCollector
import com.meltatec.client.android.sdk.collection.collectors.device.manufacturer.DeviceManufacturerCollector
import com.meltatec.client.android.sdk.collection.collectors.device.product.DeviceProductCollector
import com.meltatec.client.android.sdk.collection.collectors.elements.ElementsService
import com.meltatec.client.android.sdk.collection.collectors.elements.ViewService
import com.meltatec.client.android.sdk.collection.collectors.gestures.LongPressEventCollector
import com.meltatec.client.android.sdk.collection.collectors.hardware.DeviceCoresCollector
import com.meltatec.client.android.sdk.collection.collectors.hardware.DisplayCollector
import com.meltatec.client.android.sdk.collection.collectors.hardware.MemoryCollector
import com.meltatec.client.android.sdk.collection.collectors.os.mainLanguage.MainLanguageCollector
import com.meltatec.client.android.sdk.collection.collectors.os.timezone.TimeZoneCollector
import com.meltatec.client.android.sdk.collection.collectors.sensors.sensorlist.SensorListCollector
import com.meltatec.client.android.sdk.collection.collectors.simData.MultiSimDataCollector
import com.meltatec.client.android.sdk.collection.collectors.simData.MultiSimService
import com.meltatec.client.android.sdk.collection.collectors.simData.SimDataCollector
import com.meltatec.client.android.sdk.collection.collectors.simData.SingleSimService
import com.meltatec.client.android.sdk.collection.mapExternalToInternalCollectorsIds
import com.meltatec.client.android.sdk.common.collection.collectors.Collector
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.moduleFeature.IBCFeature
import com.meltatec.client.android.sdk.contract.BCServerCertificatePin
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.events.IEventListener
import com.meltatec.client.android.sdk.contract.events.wupInfoEvent.WupInfoEventHandler
import com.meltatec.client.android.sdk.contract.exceptions.InvalidCustomerIDException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidServerURLFormatException
import com.meltatec.client.android.sdk.contract.exceptions.LibraryAlreadyStartedException
import com.meltatec.client.android.sdk.contract.exceptions.LibraryNotInitializedException
import com.meltatec.client.android.sdk.contract.filterNotExpiredPins
import com.meltatec.client.android.sdk.core.Delay
import com.meltatec.client.android.sdk.core.device.HardwareService
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.session.SessionService
import com.meltatec.client.android.sdk.di.getSdkInjector
import com.meltatec.client.android.sdk.events.ApplicationMaximizingEventHandler
import com.meltatec.client.android.sdk.events.ApplicationMinimizedEventHandler
import com.meltatec.client.android.sdk.events.ContextChangedEvent
import com.meltatec.client.android.sdk.events.FragmentChangedEventHandler
import com.meltatec.client.android.sdk.techicalServices.URLFields
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService
import com.meltatec.client.android.sdk.techicalServices.mappers.LogLevelMapper
import com.meltatec.client.android.sdk.wrappers.Locale
import com.meltatec.client.android.sdk.wrappers.TimeZone
import java.net.MalformedURLException
import com.meltatec.client.android.sdk.core.lifecycle.State as CoreState

object MeltaTecClient {
    private val clientEventService = ClientEventService()
    private val stateService = StateService(clientEventService)

    @Volatile
    private var sessionService: SessionService? = null

    val state: State
        get() = stateService.state.toContract()

    /**
     * Starts the library. A blank upload URL keeps every batch in memory; a log server URL, when
     * given, receives the library's log messages.
     */
    @Synchronized
    fun start(
        wupServerURL: String,
        customerID: String,
        application: Application,
        customerSessionID: String?,
        extendedOptions: ExtendedOptions?,
        logServerURL: String?
    ) {
        if (stateService.state != CoreState.STOPPED) throw LibraryAlreadyStartedException("The library is already started")
        if (customerID.isBlank()) throw InvalidCustomerIDException("The customer ID can not be empty")
        val serverURL = wupServerURL.trim()
        val logURL = logServerURL?.trim().orEmpty()
        listOf(serverURL, logURL).filter { it.isNotEmpty() }.forEach { checkURL(it) }

        val injector = getSdkInjector()
        val options = (extendedOptions ?: ExtendedOptions()).toCoreOptions()
        injector.provideApplicationCache().set(application)

        val configuration = injector.provideConfigurationRepository()
        configuration.set(ConfigurationRepository.ENABLE_COORDINATES_MASKING, options.enableCoordinatesMasking)
        configuration.set(ConfigurationRepository.ENABLE_ELEMENT_VALUES_MASKING, options.enableElementValuesMasking)
        configuration.set(ConfigurationRepository.ELEMENT_VALUES_MASKING_LIST, options.elementValuesMaskingList)
        configuration.set(ConfigurationRepository.ELEMENT_VALUES_DISABLE_MASKING_LIST, options.elementValuesDisableMaskingList)
        configuration.set(ConfigurationRepository.PASSWORD_ID_MASKING_LIST, options.passwordIdMaskingList)

        val collectorService = injector.provideCollectorService()
        collectorService.disabledCollectors = mapExternalToInternalCollectorsIds(options.disabledCollectors)
        Log.logger.addLogClient(injector.provideServerLogClient())
        stateService.setState(CoreState.STARTING)

        val eventBusService = injector.provideEventBusService()
        val tracker = InteractionTracker(injector.provideActivityCache(), eventBusService, ViewService())
        registerCollectors(application, tracker)

        val settings = TransmitterSettings(
            configuration.getInt("wupRetryCount"),
            configuration.getInt("wupRetryIntervalMs"),
            configuration.getInt("wupMaxMessagesToFlush")
        )
        val sender = DataSenderService(
            URLFields(customerID, serverURL),
            transmitter(serverURL, options.serverCertificatePins, options, MessageType.Wup, settings),
            transmitter(logURL, options.logServerCertificatePins, options, MessageType.Log, settings),
            injector.provideServerLogClient(),
            collectorService,
            configuration,
            eventBusService,
            clientEventService,
            injector.provideContextIDCache(),
            options
        )
        sender.start()
        val session = SessionService(collectorService, stateService, eventBusService, sender, injector.provideContextIDCache())
        sessionService = session
        stateService.onPause = {
            collectorService.stopCollectors()
            sender.flush()
        }
        stateService.onResume = { collectorService.startCollectors() }

        injector.provideEventsSubscriber().apply {
            subscribe(ApplicationMinimizedEventHandler(stateService))
            subscribe(ApplicationMaximizingEventHandler(stateService))
            subscribe(FragmentChangedEventHandler(ElementsService(ViewService())))
            subscribe(WupInfoEventHandler(clientEventService))
        }
        application.registerActivityLifecycleCallbacks(tracker)

        // Before the first activity the session waits for it; once there is one it starts now.
        val scheduler = injector.provideSessionScheduler()
        if (injector.provideActivityCache().get() == null) scheduler.activate(application)
        scheduler.scheduleSession(session, stateService, customerSessionID)
    }

    /**
     * Starts a new session with the given customer session ID; before the first activity it
     * replaces the session that is waiting for it.
     */
    fun startNewSession(customerSessionID: String?) {
        val session = sessionService
        if (session == null || stateService.state == CoreState.STOPPED) throw LibraryNotInitializedException("The library is not started")
        getSdkInjector().provideSessionScheduler().scheduleSession(session, stateService, customerSessionID)
    }

    /**
     * Moves to a new context (screen): later items carry its context ID, and the context change
     * collector records its name with the current activity's class.
     */
    fun changeContext(contextName: String) {
        if (stateService.state == CoreState.STOPPED) throw LibraryNotInitializedException("The library is not started")
        val injector = getSdkInjector()
        injector.provideContextIDCache().next()
        Log.logger.contextName = contextName
        val className = injector.provideActivityCache().get()?.javaClass?.name ?: ""
        injector.provideEventBusService().publish(ContextChangedEvent(className, contextName))
    }

    fun setCoordinatesMasking(isEnabled: Boolean) {
        getSdkInjector().provideConfigurationRepository().set(ConfigurationRepository.ENABLE_COORDINATES_MASKING, isEnabled)
    }

    fun setLogLevel(logLevel: LogLevel) {
        Log.logger.level = LogLevelMapper.map(logLevel)
    }

    fun addEventListener(listener: IEventListener) {
        clientEventService.addEventListener(listener)
    }

    private fun checkURL(url: String) {
        val parsed = try {
            java.net.URL(url)
        } catch (e: MalformedURLException) {
            throw InvalidServerURLFormatException("Invalid server URL: $url", e)
        }
        if (parsed.protocol !in setOf("http", "https") || parsed.host.isNullOrEmpty()) {
            throw InvalidServerURLFormatException("Invalid server URL: $url")
        }
    }

    private fun transmitter(
        url: String,
        pins: List<BCServerCertificatePin>,
        options: com.meltatec.client.android.sdk.core.ExtendedOptions,
        messageType: MessageType,
        settings: TransmitterSettings
    ): Transmitter? {
        if (url.isEmpty()) return null
        val validPins = filterNotExpiredPins(pins)
        val httpClient = options.externalHttpClientFactory?.create(validPins) ?: HttpClient(validPins)
        return Transmitter(HttpCommunicator(url, httpClient), RetransmitHandler(settings), TransmitterExecutorFactory(), messageType, Delay())
    }

    private fun registerCollectors(application: Application, tracker: InteractionTracker) {
        val injector = getSdkInjector()
        val utils = injector.provideUtils()
        val eventBusService = injector.provideEventBusService()
        val buildInfo = injector.provideBuildInfo()
        val hardwareService = HardwareService(injector.provideApplicationCache())
        val cameraManager = application.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        val collectors = listOf<Collector>(
            ContextChangeCollector(utils, eventBusService),
            ApplicationEventsCollector(eventBusService, utils),
            LongPressEventCollector(utils, tracker),
            DebugCollector(injector.provideDebugInfoRepository()),
            DeviceFingerprintCollector(buildInfo),
            DeviceHardwareCollector(buildInfo),
            DeviceManufacturerCollector(buildInfo),
            DeviceProductCollector(buildInfo),
            DeviceCoresCollector(hardwareService),
            MemoryCollector(hardwareService),
            DisplayCollector(injector.provideActivityCache()),
            MainLanguageCollector(Locale()),
            TimeZoneCollector(TimeZone(), utils),
            SensorListCollector(SensorService(sensorManager)),
            SimDataCollector(SingleSimService(telephonyManager)),
            MultiSimDataCollector(MultiSimService(telephonyManager)),
        ) + listOfNotNull(
            cameraManager?.let { CameraEventsCollector(utils, it) },
            cameraManager?.let { CameraSpecsCollector(it) },
        )
        injector.provideCollectorService().addCollectors(collectors.toTypedArray())

        // Feature and UI-framework modules are found by class name; the ones not present are skipped.
        (FeatureModule.values().mapNotNull { it.path } + UIFrameworkModule.values().map { it.path }).forEach { path ->
            try {
                (Class.forName(path).getDeclaredConstructor().newInstance() as? IBCFeature)?.onCreateModule()
            } catch (e: ClassNotFoundException) {
                Log.logger.debug("Module $path is not present")
            } catch (e: Throwable) {
                Log.logger.error("Failed creating module $path", e)
            }
        }
    }
}
