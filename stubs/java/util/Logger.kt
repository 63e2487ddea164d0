// Stand-in for the APM agent's log (the agent is not in the project and no registry serves it; the
// name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in that writes to the app's log.
package util

object Logger {
    fun log(tag: String, message: String) = logging.Logger.log(tag, message)

    fun logException(tag: String, message: String, exception: Throwable) = logging.Logger.e(exception, "$tag: $message")
}
