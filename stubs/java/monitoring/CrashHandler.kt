// Stand-in for the APM agent's crash handler (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/FieldMetricsFactory): a plain stand-in
// that holds its reporters and the application.
package monitoring

import android.app.Application

class CrashHandler(
    val startupCrashReporter: StartupCrashReporter,
    val crashEventSender: CrashEventSender,
    val application: Application,
)
