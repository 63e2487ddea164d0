// Stand-in for the APM agent's app-start measurement (the agent is not in the project and no
// registry serves it), written from the project's calls (app/lifecycle): the time from the first
// activity's creation to its first resume is the app's start duration; later events change nothing.
package app.startup

import android.app.Activity
import android.os.SystemClock
import app.events.ActivityEvent

class AppStartupManager(private val clock: () -> Long = SystemClock::elapsedRealtime) {

    private var createdAt: Long? = null

    /** The measured start duration in milliseconds, or null until the first resume. */
    var startupDurationMillis: Long? = null
        private set

    @Synchronized
    fun onActivityEvent(event: ActivityEvent) {
        if (startupDurationMillis != null) return
        when (event) {
            ActivityEvent.ACTIVITY_CREATE -> if (createdAt == null) createdAt = clock()
            ActivityEvent.ACTIVITY_START -> Unit
            ActivityEvent.ACTIVITY_RESUMED -> createdAt?.let { startupDurationMillis = clock() - it }
        }
    }
}

/** Tells activity instances apart for the visibility tracking. */
val Activity.activityId: Int get() = System.identityHashCode(this)
