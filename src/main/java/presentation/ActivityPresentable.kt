/*
 * Activity presentation descriptor with no listener; its behavior and viewState getters always
 * return null.
 */
package presentation

import activity.ActivityBehavior
import activity.ActivityState
import activity.ActivityViewState

class ActivityPresentable protected constructor(): BasePresentable<ActivityPresentable>(
    listener = null
) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var state: ActivityState

    val behavior: ActivityBehavior?
        get() = null

    val viewState: ActivityViewState?
        get() = null
}
