/*
 * Builds a CrashHandler from two reporters. A CrashEventSender sends through the RUM dispatcher
 * with session data. A StartupCrashReporter uses the startup dispatcher and a diagnostics
 * collector. The startup reporter gets a lambda that reads the sender's current state each time it
 * is invoked, so it sees the state at that moment rather than at construction.
 */
package app.agent

import android.app.Application
import diagnostics.DiagnosticsCollector
import monitoring.CrashEventSender
import monitoring.CrashHandler
import monitoring.StartupCrashReporter
import agent.startup.RumEventDispatcher
import startup.StartupDispatcher
import time.TimeProvider

/**
 * Builds the crash handler together with the components it reports through.
 */
internal class FieldMetricsFactory(
    private val timeProvider: TimeProvider,
    private val application: Application,
    private val rumEventDispatcher: RumEventDispatcher,
    private val rumStartupEventDispatcher: StartupDispatcher,
    private val sessionInformationProvider: SessionProvider
) {
    fun create(): CrashHandler {
        val crashEventSender =
            CrashEventSender(timeProvider, rumEventDispatcher, sessionInformationProvider)
        val startupCrashReporter = StartupCrashReporter(
            timeProvider,
            DiagnosticsCollector(),
            rumStartupEventDispatcher,
            sessionInformationProvider
        ) { crashEventSender.currentState() }
        return CrashHandler(startupCrashReporter, crashEventSender, application)
    }
}
