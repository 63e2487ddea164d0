// Stand-in for the APM agent's session information (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/SessionProvider,
// telemetry/ConfigFactory): the current session's identifiers and settings, in the order given.
package metrics

class SessionInformationMetrics(
    val sessionId: String?,
    val deviceId: String?,
    val userId: String?,
    val platform: String?,
    val crashReportingEnabled: Boolean,
    val environment: String?,
    val eventApiEnabled: Boolean,
)
