package app.flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlin.SubclassOptInRequired

/**
 * A [StateFlow] that is also a [MutableSharedFlow] and whose value can be set
 * directly or through a compare-and-set.
 */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface MutableStateFlow<T> : StateFlow<T>, MutableSharedFlow<T> {
    override var value: T

    /**
     * Returns a Boolean so callers can tell whether the compare-and-set took effect.
     */
    fun compareAndSet(expect: T, update: T): Boolean
}
