// Stand-in for the APM agent's exit-reason crash reporter (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/crash/CrashMonitorFactory,
// agent/startup/StartupController): a plain stand-in that holds what it is built from.
package exitreason

import agent.startup.RumEventDispatcher
import android.content.Context
import app.agent.SessionProvider
import datasource.ExitReasonTimestampDataSource
import metrics.MetricsRepository
import nativecrash.NativeCrashCollector
import time.TimeProvider

class CrashReporter internal constructor(
    val nativeCrashCollector: NativeCrashCollector,
    val exitReasonTimestampDataSource: ExitReasonTimestampDataSource,
    val timeProvider: TimeProvider,
    val retentionTime: Long,
    val context: Context,
    internal val rumEventDispatcher: RumEventDispatcher,
    val sessionProvider: SessionProvider,
    val metricsRepository: MetricsRepository,
    val isNativeCrashReportingEnabled: Boolean,
    val isAnrReportingEnabled: Boolean,
) {
    /** No exit reason is read here; the time of the check is kept as the last one reported. */
    fun report() {
        exitReasonTimestampDataSource.lastReportedTimestamp = timeProvider.now()
    }
}
