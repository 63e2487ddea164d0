/*
 * Keeps a reference to the activity most recently resumed in the process, using lifecycle
 * callbacks registered during application creation. The reference is replaced on each resume and
 * cleared only when that same activity is destroyed.
 */
package uk.co.zaldarix.mobile

import android.app.Activity
import android.app.Application
import android.os.Bundle
import tracing.MethodTracer

abstract class ActivityTrackingApplication : Application() {

    var currentActivity: Activity? = null

    private val activityCallbacks = object : ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // The equality check stops an older activity being destroyed from clearing a newer
            // activity that has already resumed.
            if (activity == currentActivity) currentActivity = null
        }
    }

    override fun onCreate() {
        // The tracer hook runs before super.onCreate and before the callbacks are registered.
        MethodTracer.onApplicationCreate(this)
        super.onCreate()
        registerActivityLifecycleCallbacks(activityCallbacks)
    }
}
