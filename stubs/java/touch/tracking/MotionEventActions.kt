// Stand-in for the APM agent's touch helpers (the agent is not in the project and no registry
// serves it), written from the project's calls (touch/interaction/TouchInteractionHandler): the
// name of a touch event's action.
package touch.tracking

import android.view.MotionEvent

fun MotionEvent.getActionMap(): String = MotionEvent.actionToString(actionMasked)
