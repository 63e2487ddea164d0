// Stand-in for the APM agent's log (the agent is not in the project and no registry serves it; the
// name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime, quabeLor/*): a plain stand-in that writes to the app's log, with the
// text helpers that the beacon's event data uses.
package util

object Logger {
    fun log(tag: String, message: String) = logging.Logger.log(tag, message)

    fun logException(tag: String, message: String, exception: Throwable) = logging.Logger.e(exception, "$tag: $message")

    @JvmStatic
    fun verbose(tag: String, message: String) = logging.Logger.v(tag, message)

    @JvmStatic
    fun urlEncode(value: String): String = java.net.URLEncoder.encode(value, "UTF-8")

    /** The kind of agent that a beacon's "it=" names. */
    @JvmStatic
    fun getAgentType(): String = "Android"

    @JvmStatic
    fun truncate(value: String?, maxLength: Int): String? =
        if (value == null || value.length <= maxLength) value else value.substring(0, maxLength)
}
