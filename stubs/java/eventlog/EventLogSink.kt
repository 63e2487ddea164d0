// Stand-in for the APM agent's event log (the agent is not in the project and no registry serves
// it), written from the project's calls (telemetry/TelemetryModule): each event that the agent
// reports is written to the app's log under its name.
package eventlog

import logging.Logger

object EventLogSink {
    @JvmStatic
    fun logEvent(eventName: String, eventPayload: String) {
        Logger.info("AgentEvent", "$eventName: $eventPayload")
    }
}
