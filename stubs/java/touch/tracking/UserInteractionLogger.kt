// Stand-in for the APM agent's user-interaction log (the agent is not in the project and no
// registry serves it), written from the project's calls (touch/interaction): each touch event
// and each interaction made from them, written to the app's log.
package touch.tracking

import logging.Logger
import touch.interaction.records.TouchEventRecord
import touch.interaction.records.TouchInteraction

class UserInteractionLogger {
    fun logTouchEvent(event: TouchEventRecord) = Logger.v(TAG, "touch $event")

    fun logInteraction(interaction: TouchInteraction) = Logger.v(TAG, "interaction $interaction")

    private companion object {
        const val TAG = "UserInteraction"
    }
}
