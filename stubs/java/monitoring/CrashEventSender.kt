// Stand-in for the APM agent's crash event sender (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/FieldMetricsFactory): a plain
// stand-in that holds the agent's clock, dispatcher and session, and reports no crash in progress.
package monitoring

import agent.startup.RumEventDispatcher
import app.agent.SessionProvider
import time.TimeProvider

class CrashEventSender internal constructor(
    val timeProvider: TimeProvider,
    internal val rumEventDispatcher: RumEventDispatcher,
    val sessionProvider: SessionProvider,
) {
    /** Whether a crash is being reported. */
    fun currentState(): Boolean = false
}
