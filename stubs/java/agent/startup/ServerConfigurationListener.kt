// Stand-in for the APM agent's server configuration listener (the agent is not in the project
// and no registry serves it), written from the project's calls (agent/startup/StartupController):
// what hears the configuration that the agent's server sends.
package agent.startup

import app.config.ServerConfiguration

interface ServerConfigurationListener {
    fun applyServerConfiguration(serverConfigurationV3: ServerConfiguration)
}
