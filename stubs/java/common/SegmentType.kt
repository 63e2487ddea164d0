// Stand-in for the APM agent's reporting segments (the agent is not in the project and no registry
// serves it), written from the project's calls (telemetry/ConfigFactory): the kinds of data that a
// session's settings turn on or off.
package common

enum class SegmentType {
    CRASH,
    EVENT_API,
}
