package app.flow

import app.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlin.SubclassOptInRequired

/**
 * A [SharedFlow] that is also a [FlowCollector].
 */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface MutableSharedFlow<T> : SharedFlow<T>, FlowCollector<T> {
    /**
     * Returns a Boolean instead of suspending, so callers must handle a false result.
     */
    fun tryEmit(value: T): Boolean

    val subscriptionCount: StateFlow<Int>

    override suspend fun emit(value: T)

    fun resetReplayCache()
}
