package activity

/**
 * The state that the app gives an activity presentation before it is shown.
 */
class ActivityState
