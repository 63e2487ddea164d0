// Stand-in for the APM agent's event throttler (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in holding its limits and the listener told its
// summaries.
package flow

import kotlinx.coroutines.CoroutineScope
import time.TimeProvider

class EventThrottler(
    val timeProvider: TimeProvider,
    val maxEvents: Int,
    val windowSeconds: Int,
    val summarySeconds: Int,
    val coroutineScope: CoroutineScope,
    val listener: Listener,
) {
    interface Listener {
        fun reportSummary(summary: String)
    }
}
