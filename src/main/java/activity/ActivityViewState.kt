package activity

/**
 * What an activity presentation shows.
 */
class ActivityViewState
