// Stand-in for the APM agent's crash-reporting service (the agent is not in the project and no registry serves it),
// written from the project's calls (telemetry/TelemetryComponent, which names it only as the type
// of one of its services; nothing calls a member of it).
package crash

interface CrashReporter
