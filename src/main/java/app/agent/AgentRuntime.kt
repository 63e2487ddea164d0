/*
 * Assembles the monitoring agent as a process-wide singleton. The companion's initialize
 * constructs one AgentRuntime, whose property initializers run top to bottom. They wire storage,
 * network monitoring, server communication, event throttling, RUM dispatch, startup and crash
 * reporting, and action tracking into one graph. All of these share one IO-dispatched coroutine
 * scope, and several read storage components exposed by a single AccountItemMapper. Other code
 * reaches the graph through instance and its public properties, such as reporter, eventDispatcher,
 * configHolder, requestTracker and bridge. tearDown undoes the setup through stop and clears
 * instance, so initialize can build a runtime again.
 */
package app.agent

import adapters.BridgeAdapter
import adapters.ConfigHolderAdapter
import adapters.Reporter
import adapters.RequestTrackerAdapter
import adapters.ServerConfigurationAdapter
import android.app.Application
import bridge.Bridge
import app.config.ConfigurationPublisher
import agent.crash.CrashMonitorFactory
import app.events.ActiveEndPoint
import app.events.EventDatabaseDataSource
import app.factory.ServiceFactory
import flow.EventFlow
import flow.EventThrottler
import legacy.ConfigHolder
import legacy.LegacyServerConfigurationListener
import lifecycle.AppLifecycleMonitor
import monitoring.CrashHandler
import app.network2.NetworkMonitor
import app.network2.NetworkStateSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import okhttp3.Call
import exitreason.CrashReporter
import requests.RequestTracker
import startup.BaseComposeFragment
import startup.EventDispatcher
import startup.RumDispatcher
import agent.startup.StartupController
import startup.StartupDispatcher
import state.StateHolder
import storage.AccountItemMapper
import time.TimeProvider
import app.network3.ComponentFactory
import util.Logger
import view.EventSender
import app.view.ViewAccumulator

/**
 * Creates and holds the agent's runtime components.
 */
class AgentRuntime private constructor(
    oneAgentConfiguration: BaseComposeFragment,
    timeProvider: TimeProvider,
    legacyServerConfigurationListener: LegacyServerConfigurationListener,
    httpFactory: Call.Factory?,
    applicationContext: Application,
    secondGenServiceLocator: ServiceLocator,
    configurationPublisher: ConfigurationPublisher
) {

    /**
     * This is the only scope for the background components built below. stop cancels it last,
     * which ends any coroutine those components launched on it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Provides the storage objects read in the following lines: the event database, server
     * configuration, endpoint info, state holder, metrics and crash data sources. stop closes it
     * after communication has shut down.
     */
    private val accountItemMapper = AccountItemMapper(
        applicationContext, scope
    )
    private val networkStateSource: NetworkStateSource = NetworkMonitor(applicationContext, scope)
    private val eventDatabase: EventDatabaseDataSource = accountItemMapper.eventDatabase
    private val serverConfigurationDataSource = accountItemMapper.serverConfigurationDataSource
    private val endPointInfoDataSource = accountItemMapper.endPointInfoDataSource
    /**
     * Built from the configured endpoint URL and application id, and shared by the communication
     * component and StartupController.
     */
    private val activeEndPoint =
        ActiveEndPoint(oneAgentConfiguration.endpointUrl, oneAgentConfiguration.applicationId)
    private val internalDataStatusFlowInterface: StateHolder = accountItemMapper.stateHolder

    /**
     * ServerConfigurationAdapter receives the legacy listener, configuration data source, state
     * holder and publisher. The component created here is shared with StartupController and
     * ConfigHolderAdapter, and stop shuts it down.
     */
    private val communicationManager = ComponentFactory(
        httpFactory,
        timeProvider,
        oneAgentConfiguration.agentVersion,
        eventDatabase,
        activeEndPoint,
        ServerConfigurationAdapter(
            legacyServerConfigurationListener,
            serverConfigurationDataSource,
            internalDataStatusFlowInterface,
            configurationPublisher
        ),
        scope,
        networkStateSource
    ).createComponent()
    private val eventFlow = EventFlow(scope = scope)
    private val sessionProvider: SessionProvider = secondGenServiceLocator.sessionProvider
    /**
     * The two 60 values are passed positionally. ThrottlingListener turns each summary the
     * throttler reports into a logged event.
     */
    private val eventThrottler = EventThrottler(
        timeProvider,
        oneAgentConfiguration.throttlingConfiguration,
        60,
        60,
        scope,
        ThrottlingListener(secondGenServiceLocator)
    )

    private val serviceFactory = ServiceFactory(
        applicationContext,
        secondGenServiceLocator,
        accountItemMapper.metricsDataSource,
        scope
    )
    val metricsRepository = serviceFactory.create()
    private val viewAccumulator = ViewAccumulator()
    /**
     * The event sender, reporter, startup dispatcher, crash monitor factory, FieldMetricsFactory
     * and ActionTrackerFactory all receive this same instance. It is built with the throttler,
     * event database and metrics repository declared above.
     */
    val rumEventDispatcher = RumDispatcher(
        oneAgentConfiguration, timeProvider, eventDatabase, metricsRepository, scope, viewAccumulator,
        serverConfigurationDataSource, internalDataStatusFlowInterface, eventThrottler,
        eventFlow, sessionProvider
    )
    private val eventSender = EventSender(eventFlow, timeProvider, viewAccumulator, rumEventDispatcher)
    val reporter: Reporter = Reporter(sessionProvider, eventSender, rumEventDispatcher)

    /**
     * Only constructed here. Its callbacks are registered in init, after every property is set,
     * and unregistered first in stop.
     */
    private val appLifecycleMonitor =
        AppLifecycleMonitor(sessionProvider, eventSender, applicationContext, oneAgentConfiguration)

    /**
     * Handed to FieldMetricsFactory, whose startup crash reporter sends through it.
     */
    private val startupDispatcher: StartupDispatcher = StartupDispatcher(
        10000,
        oneAgentConfiguration,
        scope,
        rumEventDispatcher,
        secondGenServiceLocator.eventLogger
    )
    /**
     * The native crash and ANR flags come from the configuration's crash and reporting settings.
     * The monitor this factory creates is passed to StartupController.
     */
    private val sessionManager: CrashMonitorFactory = CrashMonitorFactory(
        applicationContext,
        timeProvider,
        rumEventDispatcher = rumEventDispatcher,
        sessionInformationProvider = sessionProvider,
        metricsRepository = metricsRepository,
        exitReasonTimestampDataSource = accountItemMapper.crashDataSource,
        isNativeCrashReportingEnabled = oneAgentConfiguration.crashSettings,
        isAnrReportingEnabled = oneAgentConfiguration.reportingSettings
    )
    private val sessionTracker: CrashReporter = sessionManager.createCrashMonitor()
    val eventDispatcher: EventDispatcher = StartupController(
        communicationManager,
        sessionTracker,
        eventDatabase,
        serverConfigurationDataSource,
        endPointInfoDataSource,
        activeEndPoint,
        scope,
        configurationPublisher,
        metricsRepository
    )
    val configHolder: ConfigHolder = ConfigHolderAdapter(communicationManager)

    /**
     * Assembled by FieldMetricsFactory and exposed only wrapped in RequestTrackerAdapter.
     */
    private val crashHandler: CrashHandler = FieldMetricsFactory(
        timeProvider,
        applicationContext,
        rumEventDispatcher,
        startupDispatcher,
        sessionProvider
    ).create()
    val requestTracker: RequestTracker = RequestTrackerAdapter(crashHandler)
    /**
     * Kept private and exposed only through the BridgeAdapter below.
     */
    private val actionDispatcher = ActionTrackerFactory(
        scope,
        timeProvider,
        rumEventDispatcher,
        sessionProvider,
        serverConfigurationDataSource
    ).build()

    val bridge: Bridge = BridgeAdapter(actionDispatcher)

    /**
     * Kotlin runs initializers and init blocks in declaration order, so placing this after every
     * property means registration happens only once the whole graph exists.
     */
    init {
        appLifecycleMonitor.registerApplicationLifecycleListener()
    }

    /**
     * The order follows the dependencies. Lifecycle callbacks stop first, then communication,
     * which reads the event database. Storage is closed after that, and the shared scope is
     * cancelled last.
     */
    private fun stop() {
        appLifecycleMonitor.unregisterApplicationLifecycleListener()
        communicationManager.shutdown()

        accountItemMapper.close()
        scope.cancel()
    }

    /**
     * Sends every throttling summary to the service locator's event logger under one fixed event
     * name.
     */
    private class ThrottlingListener(private val serviceLocator: ServiceLocator) :
        EventThrottler.Listener {
        override fun reportSummary(summary: String) {
            serviceLocator.eventLogger.logEvent(
                "EventThrottlingGrail",
                summary
            )
        }
    }

    /**
     * Holds the one live runtime. instance can be read anywhere but is set only by initialize and
     * cleared only by tearDown.
     */
    companion object Lifecycle2 {
        var instance: AgentRuntime? = null
            private set

        fun initialize(
            oneAgentConfiguration: BaseComposeFragment,
            timeProvider: TimeProvider,
            legacyServerConfigurationListener: LegacyServerConfigurationListener,
            httpFactory: Call.Factory?,
            applicationContext: Application,
            secondGenServiceLocator: ServiceLocator,
            configurationPublisher: ConfigurationPublisher
        ) {
            // While an instance exists, further calls do nothing and their arguments are
            // discarded. Only tearDown makes a new initialization possible.
            if (instance == null) {
                instance = AgentRuntime(
                    oneAgentConfiguration,
                    timeProvider,
                    legacyServerConfigurationListener,
                    httpFactory,
                    applicationContext,
                    secondGenServiceLocator,
                    configurationPublisher
                )
            }
        }

        fun tearDown() {
            Logger.log("dtxStartStop", "tearDown OneAgent")
            // instance is cleared on both paths, so a failing stop still lets a later initialize
            // build a new runtime. The exception is logged, not rethrown.
            try {
                // With no instance, tearDown only logs and sets instance to null.
                instance?.let {
                    it.stop()
                }
                instance = null
            } catch (exception: Exception) {
                instance = null
                Logger.logException("dtxStartStop", "tearDown OneAgent with exception", exception)
            }
        }
    }
}
