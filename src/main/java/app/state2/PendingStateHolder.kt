package app.state2

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds a pending [JourneyType] state.
 */
@Singleton
class PendingStateHolder  @Inject constructor(){
    /**
     * Null means no journey state is pending.
     */
    var state: JourneyType? = null
}
