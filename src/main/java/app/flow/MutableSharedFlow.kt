/*
 * Joins a readable SharedFlow with a writable FlowCollector, and adds a non-suspending tryEmit
 * that reports a Boolean, an observable subscriber count and a replay-cache reset.
 */
package app.flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.SubclassOptInRequired

/**
 * A [SharedFlow] that is also a [FlowCollector].
 */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface MutableSharedFlow<T> : SharedFlow<T>, FlowCollector<T> {
    fun tryEmit(value: T): Boolean

    val subscriptionCount: StateFlow<Int>

    override suspend fun emit(value: T)

    fun resetReplayCache()
}
