// Stand-in for the APM agent's bridge (the agent is not in the project and no registry serves it;
// the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): hands user actions to the action dispatcher.
package adapters

import actions.ActionDispatcher
import android.view.MotionEvent
import android.view.View
import bridge.Bridge

class BridgeAdapter(val actionDispatcher: ActionDispatcher) : Bridge {
    override fun handleTouchEvent(rootView: View, event: MotionEvent) = actionDispatcher.handleTouchEvent(rootView, event)
}
