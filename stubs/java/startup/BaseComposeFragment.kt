// Stand-in for the APM agent's configuration (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in for where the agent reports to and what it reports.
package startup

class BaseComposeFragment(
    val endpointUrl: String,
    val applicationId: String,
    val agentVersion: String,
    val crashSettings: Boolean = true,
    val reportingSettings: Boolean = true,
    val throttlingConfiguration: Int = 100,
)
