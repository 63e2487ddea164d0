package rg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/**
 * Flow operators under their short names.
 */
object i {
    /** The flow without repeats: a value equal to the one before it is dropped. */
    @JvmStatic
    fun <T> p(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** A flow that emits the one value and completes. */
    @JvmStatic
    fun <T> J(value: T): Flow<T> = flowOf(value)
}
