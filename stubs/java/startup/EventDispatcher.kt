// Stand-in for the APM agent's event dispatcher (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in under the name of the server configuration listener it
// is.
package startup

typealias EventDispatcher = agent.startup.ServerConfigurationListener
