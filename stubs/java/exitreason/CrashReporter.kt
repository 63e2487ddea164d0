// Stand-in for the APM agent's exit-reason crash reporter (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/crash/CrashMonitorFactory,
// agent/startup/StartupController): at the agent's start, each ANR and native crash that the system
// recorded for the app since the last report (and within the retention time) goes out as an event,
// while the session allows crash reporting.
package exitreason

import agent.startup.RumEventDispatcher
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import app.agent.SessionProvider
import datasource.ExitReasonTimestampDataSource
import metrics.MetricsRepository
import nativecrash.NativeCrashCollector
import org.json.JSONObject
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
    fun report() {
        val now = timeProvider.now()
        val since = maxOf(exitReasonTimestampDataSource.lastReportedTimestamp, now - retentionTime)
        val session = sessionProvider.sessionData
        if (session != null && session.crashReportingEnabled) {
            for (exit in context.getSystemService(ActivityManager::class.java).getHistoricalProcessExitReasons(null, 0, 0)) {
                val type = when {
                    exit.timestamp <= since -> continue
                    exit.reason == ApplicationExitInfo.REASON_ANR && isAnrReportingEnabled -> "anr"
                    exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE && isNativeCrashReportingEnabled -> "native_crash"
                    else -> continue
                }
                val event = JSONObject().put("type", type).put("description", exit.description ?: "")
                rumEventDispatcher.sendEventWithDuration(event, exit.timestamp, 0, session, false, emptyArray())
            }
        }
        exitReasonTimestampDataSource.lastReportedTimestamp = now
    }
}
