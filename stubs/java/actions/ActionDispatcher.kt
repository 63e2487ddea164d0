// Stand-in for the APM agent's action dispatcher (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ActionTrackerFactory,
// app/lifecycle2/LifecycleTracker): what user actions are dispatched to; this one drops touches.
package actions

import android.view.MotionEvent
import android.view.View

open class ActionDispatcher {
    open fun handleTouchEvent(rootView: View, event: MotionEvent) = Unit
}
