// Stand-in for the APM agent's bridge to the app (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): what the app reports user actions through; each touch on a window
// goes to the touch tracking.
package bridge

import android.view.MotionEvent
import android.view.View

interface Bridge {
    fun handleTouchEvent(rootView: View, event: MotionEvent)
}
