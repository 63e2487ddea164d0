// Stand-in for the APM agent's diagnostics collector (the agent is not in the project and no
// registry serves it), written from the project's calls (app/agent/FieldMetricsFactory): a plain
// stand-in that lets the crash reporting be built.
package diagnostics

class DiagnosticsCollector
