// Stand-in for the APM agent's server configuration (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/startup/StartupController): a plain
// stand-in for the configuration the agent's server sends.
package app.config

data class ServerConfiguration(val touchesEnabled: Boolean = true)
