package activity

/**
 * How an activity presentation behaves on screen.
 */
class ActivityBehavior
