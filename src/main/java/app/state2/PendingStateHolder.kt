package app.state2

/**
 * Holds a pending [JourneyType] state.
 */
class PendingStateHolder {
    /**
     * Null means no journey state is pending.
     */
    var state: JourneyType? = null
}
