// Stand-in for the APM agent's clock (the agent is not in the project and no registry serves
// it), written from the project's calls (telemetry/ClockProvider, app/agent): the time, in
// milliseconds, that the agent stamps its events with.
package time

interface TimeProvider {
    fun now(): Long
}
