// Stand-in for the APM agent's exit-reason store (the agent is not in the project and no registry
// serves it), written from the project's calls (agent/crash/CrashMonitorFactory): a plain
// stand-in that keeps the time of the last exit reason reported.
package datasource

class ExitReasonTimestampDataSource(@Volatile var lastReportedTimestamp: Long = 0L)
