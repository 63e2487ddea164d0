// Stand-in for the APM agent's metrics data (the agent is not in the project and no registry
// serves it), written from the project's calls (agent/startup/RumEventDispatcher): the named
// metric values sent with an event.
package datasource

class MetricsData(val values: Map<String, Long> = emptyMap())
