/*
 * Forwards the same events as the startup variant through the regular callbacks, which run after
 * the activity's own handlers. Create, start and resume go to the startup manager. Start, pause
 * and stop go to the visibility manager keyed by activity id.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.events.ActivityEvent
import app.startup.AppStartupManager
import app.startup.VisibilityManager
import app.startup.activityId

internal class VisibilityLifecycleCallbacks(
    val appStartupManager: AppStartupManager,
    val visibilityManager: VisibilityManager
): ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_CREATE)
    }

    override fun onActivityStarted(activity: Activity) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_START)
        // Start is the one callback that feeds both managers, startup first.
        visibilityManager.activityStarted(activity.activityId)
    }

    override fun onActivityResumed(activity: Activity) {
        appStartupManager.onActivityEvent(ActivityEvent.ACTIVITY_RESUMED)
    }

    override fun onActivityPaused(activity: Activity) {
        visibilityManager.activityPaused(activity.activityId)
    }

    override fun onActivityStopped(activity: Activity) {
        // Includes the configuration-change flag so the visibility manager receives it with the
        // id.
        visibilityManager.activityStopped(activity.activityId, activity.isChangingConfigurations)
    }
}
