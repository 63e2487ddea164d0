// Stand-in for the APM agent's runtime settings (the agent is not in the project and no registry
// serves it), written from the project's calls (pullrefresh/PullRefreshCallback, quabeLor/*): a plain
// stand-in; user actions are tracked and debug output is off.
package config

import java.util.concurrent.atomic.AtomicBoolean

object AppConfig {
    const val logTagPrefix = "dtx"
    const val TAG = logTagPrefix
    val userActionsEnabled = AtomicBoolean(true)

    @JvmField
    @Volatile
    var DEBUG = false

    var debugEnabled: Boolean
        get() = DEBUG
        set(value) {
            DEBUG = value
        }
}
