// Stand-in for the APM agent's Compose naming defaults (the agent is not in the project and no
// registry serves it), written from the project's calls (pullrefresh/PullRefreshCallback): a plain
// stand-in; no default name is set.
package compose.toggle

object SemanticsDefaults {
    object SemanticsOptions {
        fun getDefaultName(): String? = null
    }
}
