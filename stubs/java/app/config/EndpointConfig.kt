// Stand-in for the APM agent's endpoint configuration (the agent is not in the project and no
// registry serves it), written from the project's calls (app/network3/ComponentFactory): a plain
// stand-in for the URL that events go to.
package app.config

data class EndpointConfig(val url: String)
