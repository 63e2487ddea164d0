// Stand-in for the APM agent's metrics repository (the agent is not in the project and no registry
// serves it), written from the project's calls (app/factory/ServiceFactory, agent/startup): once
// started, it records each network state that the monitor reports into the metrics store, on the
// agent's scope.
package metrics

import app.agent.SessionProvider
import datasource.MetricsDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MetricsRepository(
    val dataSource: MetricsDataSource,
    private val sessionProvider: SessionProvider,
    private val networkStateMetrics: NetworkStateMetrics,
    private val dataStore: DataStore,
    private val coroutineScope: CoroutineScope,
) {
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job != null) return
        dataSource.add("network_state", networkStateMetrics.currentValue())
        job = coroutineScope.launch {
            networkStateMetrics.networkStateSource.observeNetworkState().collect { state ->
                dataSource.add("network_state", state.toString())
            }
        }
    }
}
