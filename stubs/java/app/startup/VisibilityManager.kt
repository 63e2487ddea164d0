// Stand-in for the APM agent's app visibility tracking (the agent is not in the project and no
// registry serves it), written from the project's calls (app/lifecycle): the app is in the
// foreground while at least one of its activities is started; a stop for a configuration change
// (the activity is being recreated) does not send it to the background.
package app.startup

class VisibilityManager {

    private val started = linkedSetOf<Int>()
    private var changingConfiguration = false

    /** Whether the app has a started activity, or one that is being recreated. */
    val isInForeground: Boolean
        @Synchronized get() = started.isNotEmpty() || changingConfiguration

    @Synchronized
    fun activityStarted(activityId: Int) {
        started += activityId
        changingConfiguration = false
    }

    @Synchronized
    fun activityPaused(activityId: Int) {
        // A paused activity is still visible; only the stop changes the visibility.
    }

    @Synchronized
    fun activityStopped(activityId: Int, isChangingConfigurations: Boolean) {
        started -= activityId
        changingConfiguration = isChangingConfigurations
    }
}
