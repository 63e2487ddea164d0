// Stand-in for the APM agent's endpoint (the agent is not in the project and no registry serves
// it), written from the project's calls (app/agent/AgentRuntime, agent/startup/StartupController,
// app/network3/ComponentFactory):
// the host and port of the endpoint URL that the agent reports to.
package app.events

import java.net.URI

data class ActiveEndPoint(val endpointUrl: String, val applicationId: String) {
    private val uri: URI? = runCatching { URI(endpointUrl) }.getOrNull()

    val host: String? get() = uri?.host

    fun currentEndpoint(): String = endpointUrl

    val port: Int
        get() = uri?.port?.takeIf { it >= 0 } ?: when (uri?.scheme) {
            "https" -> 443
            "http" -> 80
            else -> -1
        }
}
