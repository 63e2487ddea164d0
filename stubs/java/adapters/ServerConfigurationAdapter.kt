// Stand-in for the APM agent's server data listener (the agent is not in the project and no
// registry serves it; the name is the one the project's code imports), written from the project's
// calls (app/agent/AgentRuntime): a plain stand-in holding what the server's data goes to.
package adapters

import app.config.ConfigurationPublisher
import app.server.ServerDataListener
import datasource.ServerConfigurationDataSource
import legacy.LegacyServerConfigurationListener
import state.StateHolder

class ServerConfigurationAdapter(
    val legacyListener: LegacyServerConfigurationListener,
    val serverConfigurationDataSource: ServerConfigurationDataSource,
    val stateHolder: StateHolder,
    val configurationPublisher: ConfigurationPublisher,
) : ServerDataListener
