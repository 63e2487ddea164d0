/*
 * Builds a CrashReporter from the injected dependencies, giving each call a fresh
 * NativeCrashCollector and passing the retention window and both reporting flags straight through.
 */
package agent.crash

import agent.startup.RumEventDispatcher
import android.content.Context
import app.agent.SessionProvider
import datasource.ExitReasonTimestampDataSource
import exitreason.CrashReporter
import metrics.MetricsRepository
import nativecrash.NativeCrashCollector
import time.TimeProvider

/**
 * retentionTime defaults to 9 * 60 * 1000 = 540,000 ms, nine minutes; it sits before parameters
 * without defaults, so it can be omitted only when the later arguments are passed by name.
 */
internal class CrashMonitorFactory (
    private val context: Context,
    private val timeProvider: TimeProvider,
    private val retentionTime: Long = 9 * 60 * 1000L,
    private val rumEventDispatcher: RumEventDispatcher,
    private val sessionInformationProvider: SessionProvider,
    private val metricsRepository: MetricsRepository,
    private val exitReasonTimestampDataSource: ExitReasonTimestampDataSource,
    private val isNativeCrashReportingEnabled: Boolean,
    private val isAnrReportingEnabled: Boolean,
) {

    fun createCrashMonitor(): CrashReporter {
        // Nothing is cached, so every call returns a new CrashReporter; the arguments are
        // positional, so their order must match CrashReporter's constructor.
        return CrashReporter(
            NativeCrashCollector(),
            exitReasonTimestampDataSource,
            timeProvider,
            retentionTime,
            context,
            rumEventDispatcher,
            sessionInformationProvider,
            metricsRepository,
            isNativeCrashReportingEnabled,
            isAnrReportingEnabled
        )
    }
}
