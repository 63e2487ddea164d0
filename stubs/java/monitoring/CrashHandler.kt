// Stand-in for the APM agent's crash handler (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/FieldMetricsFactory, which builds it with
// the app's agent runtime): it becomes the process's handler of uncaught exceptions; while its
// runtime runs, each crash goes to the runtime's event dispatcher through its crash event sender,
// and then on to the handler that was there before it. The agent's stop (p4/w_2) gives the
// handling back to that handler.
package monitoring

import adapters.RequestTrackerAdapter
import android.app.Application
import app.agent.AgentRuntime

class CrashHandler(
    val startupCrashReporter: StartupCrashReporter,
    val crashEventSender: CrashEventSender,
    val application: Application,
) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            if ((AgentRuntime.instance?.requestTracker as? RequestTrackerAdapter)?.crashHandler === this) {
                crashEventSender.send(thread, throwable)
            }
        } finally {
            previous?.uncaughtException(thread, throwable) ?: throwable.printStackTrace()
        }
    }

    /** Gives the process's uncaught exceptions back to the handler that was there before. */
    fun uninstall() {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) Thread.setDefaultUncaughtExceptionHandler(previous)
    }
}
