package agent.startup

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.agent.SessionProvider
import app.config.ConfigurationPublisher
import app.config.ServerConfiguration
import app.events.ActiveEndPoint
import app.events.EventDatabaseDataSource
import app.network2.NetworkMonitor
import communication.CommunicationManager
import datasource.EndPointInfoDataSource
import datasource.ExitReasonTimestampDataSource
import datasource.MetricsData
import datasource.MetricsDataSource
import datasource.ServerConfigurationDataSource
import exitreason.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import metrics.DataStore
import metrics.MetricsRepository
import metrics.NetworkStateMetrics
import metrics.SessionInformationMetrics
import nativecrash.NativeCrashCollector
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartupControllerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = EventDatabaseDataSource()
    private val configuration = ServerConfigurationDataSource(ServerConfigurationDataSource.ServerConfiguration(false))
    private val endPoints = EndPointInfoDataSource()
    private val publisher = ConfigurationPublisher()
    private val communication = CommunicationManager()
    private val exitReasons = ExitReasonTimestampDataSource()

    private val dispatcher = object : RumEventDispatcher {
        override fun sendSessionEvent(jsonObject: JSONObject, sessionInformationMetrics: SessionInformationMetrics, eventContext: Array<Any>) = Unit
        override fun sendEventWithDuration(jsonObject: JSONObject, startTimestamp: Long, duration: Long, sessionInformationMetrics: SessionInformationMetrics, isApiReported: Boolean, eventContext: Array<Any>) = Unit
        override fun sendMetrics(jsonObject: JSONObject, startTimestamp: Long, sessionInformationMetrics: SessionInformationMetrics, metricsData: MetricsData) = Unit
    }
    private val session = object : SessionProvider {
        override val sessionData: SessionInformationMetrics? = null
    }
    private val clock = object : TimeProvider {
        override fun now() = 1234L
    }
    private val metrics = MetricsRepository(
        MetricsDataSource(), session, NetworkStateMetrics(NetworkMonitor(context, scope), context),
        object : DataStore { override val currentVersion: appinfo.AppVersion? = null; override val limit = 100 }, scope
    )

    private fun controller(active: ActiveEndPoint) = StartupController(
        communication,
        CrashReporter(NativeCrashCollector(), exitReasons, clock, 1000L, context, dispatcher, session, metrics, true, true),
        events,
        configuration,
        endPoints,
        active,
        scope,
        publisher,
        metrics,
    )

    @Test
    fun startingAgainstANewEndpointClearsTheStoredDataAndConfigures() {
        events.add(JSONObject().put("name", "old"))
        endPoints.save(ActiveEndPoint("https://old.example/mbeacon", "app"))
        val active = ActiveEndPoint("https://new.example/mbeacon", "app")

        controller(active).applyServerConfiguration(ServerConfiguration())

        assertTrue(events.all().isEmpty())
        assertEquals(active, endPoints.loadEndPoint())
        assertEquals(true, publisher.valueOf(ConfigurationPublisher.Keys.IS_TOUCHES_ENABLED))
        assertEquals(ServerConfiguration(), communication.configuration!!.second)
        assertEquals(1234L, exitReasons.lastReportedTimestamp)
    }

    @Test
    fun startingAgainstTheSameEndpointKeepsTheStoredData() {
        events.add(JSONObject().put("name", "kept"))
        endPoints.save(ActiveEndPoint("https://same.example:8443/mbeacon", "app"))

        controller(ActiveEndPoint("https://same.example:8443/other", "app2")).applyServerConfiguration(ServerConfiguration())

        assertEquals(1, events.all().size)
        assertEquals(false, publisher.valueOf(ConfigurationPublisher.Keys.IS_TOUCHES_ENABLED))
    }
}
