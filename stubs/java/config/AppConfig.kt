// Stand-in for the APM agent's runtime settings (the agent is not in the project and no registry
// serves it), written from the project's calls (pullrefresh/PullRefreshCallback): a plain
// stand-in; user actions are tracked and debug output is off.
package config

import java.util.concurrent.atomic.AtomicBoolean

object AppConfig {
    const val logTagPrefix = "dtx"
    val userActionsEnabled = AtomicBoolean(true)

    @Volatile
    var debugEnabled = false
}
