// Stand-in for the APM agent's action dispatcher (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ActionTrackerFactory): hands each touch
// to the touch handler that the handler factory gives.
package actions

import android.view.MotionEvent
import android.view.View
import touch.interaction.InteractionHandler
import touch.interaction.InteractionHandlerFactory
import touch.interaction.TouchInteractionHandler

class ActionDispatcherImpl(val handlerFactory: InteractionHandlerFactory) : ActionDispatcher() {
    override fun handleTouchEvent(rootView: View, event: MotionEvent) =
        (handlerFactory.getHandler(InteractionHandler.HandlerType.TOUCH) as TouchInteractionHandler)
            .handleTouchEvent(rootView, event)
}
