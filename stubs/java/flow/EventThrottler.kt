// Stand-in for the APM agent's event throttler (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): lets at most maxEvents events through in any windowSeconds; the number
// dropped is told to the listener summarySeconds after the first one dropped.
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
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

    private val passed = ArrayDeque<Long>()
    private var dropped = 0

    /** Whether an event now may go out. */
    @Synchronized
    fun allow(): Boolean {
        val now = timeProvider.now()
        while (passed.isNotEmpty() && passed.first() <= now - windowSeconds * 1000L) passed.removeFirst()
        if (passed.size < maxEvents) {
            passed.addLast(now)
            return true
        }
        if (dropped++ == 0) {
            coroutineScope.launch {
                delay(summarySeconds * 1000L)
                val count = synchronized(this@EventThrottler) { dropped.also { dropped = 0 } }
                listener.reportSummary("{\"dropped\":$count,\"maxEvents\":$maxEvents,\"windowSeconds\":$windowSeconds}")
            }
        }
        return false
    }
}
