// Stand-in for the APM agent's event dispatcher (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): keeps each event it is given in the event store, with its session's id
// and user tag, unless the event throttler drops it.
package startup

import agent.startup.RumEventDispatcher
import app.agent.SessionProvider
import app.events.EventDatabaseDataSource
import app.view.ViewAccumulator
import datasource.MetricsData
import datasource.ServerConfigurationDataSource
import flow.EventFlow
import flow.EventThrottler
import kotlinx.coroutines.CoroutineScope
import metrics.MetricsRepository
import metrics.SessionInformationMetrics
import org.json.JSONObject
import state.StateHolder
import time.TimeProvider

class RumDispatcher internal constructor(
    val configuration: BaseComposeFragment,
    val timeProvider: TimeProvider,
    val eventDatabase: EventDatabaseDataSource,
    val metricsRepository: MetricsRepository,
    val coroutineScope: CoroutineScope,
    val viewAccumulator: ViewAccumulator,
    val serverConfigurationDataSource: ServerConfigurationDataSource,
    val stateHolder: StateHolder,
    val eventThrottler: EventThrottler,
    private val eventFlow: EventFlow,
    val sessionProvider: SessionProvider,
) : RumEventDispatcher {
    override fun sendSessionEvent(jsonObject: JSONObject, sessionInformationMetrics: SessionInformationMetrics, eventContext: Array<Any>) =
        store(jsonObject, sessionInformationMetrics)

    override fun sendEventWithDuration(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        sessionInformationMetrics: SessionInformationMetrics,
        isApiReported: Boolean,
        eventContext: Array<Any>,
    ) = store(jsonObject, sessionInformationMetrics)

    override fun sendMetrics(
        jsonObject: JSONObject,
        startTimestamp: Long,
        sessionInformationMetrics: SessionInformationMetrics,
        metricsData: MetricsData,
    ) = store(jsonObject, sessionInformationMetrics)

    private fun store(event: JSONObject, session: SessionInformationMetrics) {
        if (eventThrottler.allow()) {
            eventDatabase.add(event.put("session.id", session.sessionId).putOpt("user.tag", session.userId))
        }
    }
}
