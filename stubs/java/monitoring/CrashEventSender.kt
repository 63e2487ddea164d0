// Stand-in for the APM agent's crash event sender (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/FieldMetricsFactory): sends an
// uncaught exception (monitoring/CrashHandler) to the agent's dispatcher as a crash event in the
// current session, while the session allows crash reporting, and tells the startup reporter from
// then on that a crash is being reported.
package monitoring

import agent.startup.RumEventDispatcher
import app.agent.SessionProvider
import org.json.JSONObject
import time.TimeProvider

class CrashEventSender internal constructor(
    val timeProvider: TimeProvider,
    internal val rumEventDispatcher: RumEventDispatcher,
    val sessionProvider: SessionProvider,
) {
    @Volatile
    private var crashing = false

    /** Whether a crash is being reported. */
    fun currentState(): Boolean = crashing

    fun send(thread: Thread, throwable: Throwable) {
        crashing = true
        val session = sessionProvider.sessionData
        if (session != null && session.crashReportingEnabled) {
            val event = JSONObject().put("type", "crash").put("thread.name", thread.name)
                .put("exception.type", throwable.javaClass.name).putOpt("exception.message", throwable.message)
                .put("exception.stack_trace", throwable.stackTraceToString())
            rumEventDispatcher.sendEventWithDuration(event, timeProvider.now(), 0, session, false, emptyArray())
        }
    }
}
