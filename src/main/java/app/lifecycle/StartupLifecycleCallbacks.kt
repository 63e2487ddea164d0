/*
 * Forwards activity lifecycle callbacks to two managers. Creation and start go to the startup
 * manager from the pre hooks, which run before the activity's own onCreate and onStart, and resume
 * goes from the post hook, after onResume. Started, paused and stopped go to the visibility
 * manager keyed by activity id.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.events.ActivityEvent
import app.startup.AppStartupManager
import app.startup.VisibilityManager
import app.startup.activityId

internal class StartupLifecycleCallbacks(
    val appStartupManager: AppStartupManager,
    val visibilityManager: VisibilityManager
): ActivityLifecycleAdapter() {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_CREATE)
    }

    override fun onActivityPreStarted(activity: Activity) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_START)
    }

    override fun onActivityPostResumed(activity: Activity) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_RESUMED)
    }

    override fun onActivityStarted(activity: Activity) {
        visibilityManager.activityStarted(activity.activityId)
    }

    override fun onActivityPaused(activity: Activity) {
        visibilityManager.activityPaused(activity.activityId)
    }

    override fun onActivityStopped(activity: Activity) {
        // Passes whether the stop comes from a configuration change such as rotation, so the
        // visibility manager receives that along with the id.
        visibilityManager.activityStopped(activity.activityId, activity.isChangingConfigurations)
    }
}
