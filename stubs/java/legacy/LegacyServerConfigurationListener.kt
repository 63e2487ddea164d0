// Stand-in for the APM agent's server configuration listener (the agent is not in the project and
// no registry serves it; the name is the one the project's code imports), written from the
// project's calls (app/agent/AgentRuntime): a plain stand-in for what the app hands in to hear the
// server's configuration.
package legacy

interface LegacyServerConfigurationListener
