// Stand-in for the APM agent's metrics store (the agent is not in the project and no registry
// serves it), written from the project's calls (app/factory/ServiceFactory): where the metrics
// repository keeps the metrics it records, in memory, oldest first.
package datasource

class MetricsDataSource {
    private val metrics = mutableListOf<Pair<String, String>>()

    @Synchronized
    fun add(name: String, value: String) {
        metrics += name to value
    }

    @Synchronized
    fun all(): List<Pair<String, String>> = metrics.toList()
}
