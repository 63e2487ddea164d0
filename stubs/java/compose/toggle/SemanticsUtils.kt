// Stand-in for the APM agent's Compose naming (the agent is not in the project and no registry
// serves it), written from the project's calls (pullrefresh/PullRefreshTracker): an action's name
// is the name given, else the description of what triggered it.
package compose.toggle

object SemanticsUtils {
    fun buildSemanticsName(info: Any, name: String?): String = name ?: info.toString()
}
