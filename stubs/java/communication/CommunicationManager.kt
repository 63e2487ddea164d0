// Stand-in for the APM agent's communication manager (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/startup/StartupController,
// app/network3/ComponentFactory, app/agent/AgentRuntime): a plain
// stand-in that keeps the configuration it was last given, until it is shut down.
package communication

import app.config.ServerConfiguration
import datasource.ServerConfigurationDataSource

open class CommunicationManager {
    @Volatile
    var configuration: Pair<ServerConfigurationDataSource.ServerConfiguration, ServerConfiguration>? = null
        private set

    fun configure(snapshot: ServerConfigurationDataSource.ServerConfiguration, serverConfiguration: ServerConfiguration) {
        configuration = snapshot to serverConfiguration
    }

    open fun shutdown() {
        configuration = null
    }
}
