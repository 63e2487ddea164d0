/*
 * Wires a MetricsRepository from the data source, a NetworkStateMetrics over a new NetworkMonitor,
 * and the locator's session provider and data store, all sharing one coroutine scope.
 */
package app.factory

import android.content.Context
import app.agent.ServiceLocator
import app.network2.NetworkMonitor
import datasource.MetricsDataSource
import metrics.MetricsRepository
import metrics.NetworkStateMetrics
import kotlinx.coroutines.CoroutineScope

class ServiceFactory(
    private val context: Context,
    private val secondGenServiceLocator: ServiceLocator,
    private val metricsDataSource: MetricsDataSource,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Each call builds a new NetworkMonitor and repository; nothing is kept between calls.
     */
    fun create(): MetricsRepository {
        val networkStateMetrics = NetworkStateMetrics(NetworkMonitor(context, coroutineScope), context)
        val sessionProvider = secondGenServiceLocator.sessionProvider
        val dataStore = secondGenServiceLocator.dataStore

        return MetricsRepository(metricsDataSource, sessionProvider, networkStateMetrics, dataStore, coroutineScope = coroutineScope)
    }
}
