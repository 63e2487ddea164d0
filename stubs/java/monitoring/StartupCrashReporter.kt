// Stand-in for the APM agent's startup crash reporter (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/FieldMetricsFactory): a plain
// stand-in that holds what it is built from.
package monitoring

import app.agent.SessionProvider
import diagnostics.DiagnosticsCollector
import startup.StartupDispatcher
import time.TimeProvider

class StartupCrashReporter(
    val timeProvider: TimeProvider,
    val diagnosticsCollector: DiagnosticsCollector,
    val startupDispatcher: StartupDispatcher,
    val sessionProvider: SessionProvider,
    val crashInProgress: () -> Boolean,
)
