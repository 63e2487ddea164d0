// Stand-in for the APM agent's storage (the agent is not in the project and no registry serves it;
// the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in holding the agent's stores, in memory.
package storage

import android.content.Context
import app.events.EventDatabaseDataSource
import datasource.EndPointInfoDataSource
import datasource.ExitReasonTimestampDataSource
import datasource.MetricsDataSource
import datasource.ServerConfigurationDataSource
import kotlinx.coroutines.CoroutineScope
import state.DefaultStateHolder
import state.StateHolder

class AccountItemMapper(val context: Context, val coroutineScope: CoroutineScope) {
    val eventDatabase = EventDatabaseDataSource()
    val serverConfigurationDataSource = ServerConfigurationDataSource()
    val endPointInfoDataSource = EndPointInfoDataSource()
    val stateHolder: StateHolder = DefaultStateHolder()
    val metricsDataSource = MetricsDataSource()
    val crashDataSource = ExitReasonTimestampDataSource()

    fun close() = eventDatabase.clear()
}
