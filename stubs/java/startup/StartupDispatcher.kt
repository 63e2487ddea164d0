// Stand-in for the APM agent's startup event dispatcher (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/FieldMetricsFactory,
// app/agent/AgentRuntime): a plain stand-in holding what startup events are sent with.
package startup

import agent.startup.RumEventDispatcher
import app.agent.EventLogger
import kotlinx.coroutines.CoroutineScope

class StartupDispatcher(
    val startupTimeoutMillis: Int,
    val configuration: BaseComposeFragment,
    val coroutineScope: CoroutineScope,
    private val rumEventDispatcher: RumEventDispatcher,
    val eventLogger: EventLogger,
)
