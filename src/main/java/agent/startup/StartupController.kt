/*
 * Reacts to a server configuration by running startup work in one coroutine on the external scope.
 * It starts metrics and refreshes stored configuration. If the saved endpoint's host or port
 * differs from the active one, it wipes the stored events, configuration and endpoint info. It
 * then configures communication, reports exit reasons on API 30 and above, and publishes the
 * touches flag. Because the work is launched, the caller returns before any of it runs.
 */
package agent.startup

import app.config.ConfigurationPublisher
import app.config.ServerConfiguration
import app.events.ActiveEndPoint
import app.events.EventDatabaseDataSource
import app.network2.DeviceInfo
import communication.CommunicationManager
import datasource.EndPointInfoDataSource
import datasource.ServerConfigurationDataSource
import exitreason.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import metrics.MetricsRepository

internal class StartupController(
    private val communicationManager: CommunicationManager,
    private val exitReasonProcessor: CrashReporter,
    private val eventDatabaseDataSource: EventDatabaseDataSource,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
    private val endPointInfoDataSource: EndPointInfoDataSource,
    private val activeEndPoint: ActiveEndPoint,
    private val externalScope: CoroutineScope,
    private val configurationPublisher: ConfigurationPublisher,
    private val metricsRepository: MetricsRepository,
) : ServerConfigurationListener {
    override fun applyServerConfiguration(
        serverConfigurationV3: ServerConfiguration,
    ) {
        // Each call launches its own coroutine, so failures surface through externalScope and two
        // calls produce two independent runs.
        externalScope.launch {
            metricsRepository.start()
            serverConfigurationDataSource.refresh()
            val localEndPoint = endPointInfoDataSource.loadEndPoint()
            Logger.log(
                "dtxStartStop",
                "start OneAgent, serverConfiguration: $serverConfigurationV3, localEndPoint: $localEndPoint, activeEndPoint: $activeEndPoint"
            )
            // Host and port are compared separately; for example, a saved host:443 against an
            // active host:8443 differs by port alone and still triggers the wipe.
            if (localEndPoint.host != activeEndPoint.host || localEndPoint.port != activeEndPoint.port) {
                Logger.log(
                    "dtxStartStop",
                    "start OneAgent, clear data because of different endpoint"
                )
                // Clearing before saving leaves the stored endpoint equal to the active one, so
                // the next start against the same endpoint skips this branch.
                eventDatabaseDataSource.clear()
                serverConfigurationDataSource.clear()
                endPointInfoDataSource.clear()
                endPointInfoDataSource.save(activeEndPoint)
            }
            // start OneAgent
            val serverConfigurationSnapshot = serverConfigurationDataSource.snapshot()
            // The snapshot is taken after refresh and any wipe, so after an endpoint change
            // communication is configured from the cleared store; the same snapshot also supplies
            // the touches flag below.
            communicationManager.configure(serverConfigurationSnapshot, serverConfigurationV3)
            // The comparison is strict: API level 29 and below only log, while level 30 and above
            // call report().
            if (DeviceInfo.getSdkInt() < 30) {
                Logger.log(
                    "dtxStartStop",
                    "ANR and native crash reporting deactivated for API level ${DeviceInfo.getSdkInt()}"
                )
            } else {
                exitReasonProcessor.report()
            }
            configurationPublisher.publish(
                mapOf(
                    ConfigurationPublisher.Keys.IS_TOUCHES_ENABLED to serverConfigurationSnapshot.isTouchesEnabled()
                )
            )
        }
    }
}
