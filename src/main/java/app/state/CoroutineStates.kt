// The coroutine library's completion states, which it keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.state

import kotlinx.coroutines.unboxState as libraryUnboxState

/** The state of a coroutine that completed with an exception. */
internal typealias ClientConfig = kotlinx.coroutines.CompletedExceptionally

/** The cancellation of a coroutine whose time ran out; its job is the coroutine that timed out. */
internal typealias ChildCancellation = kotlinx.coroutines.TimeoutCancellationException

/** A failure raised while a coroutine was being dispatched; its [cause] is the real failure. */
internal class SetAmountAndReference(override val cause: Throwable) : Exception(cause)

internal object JobStateHelper {
    /** The state of a job that finished its block and waits for its children. */
    val PENDING: Any get() = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

    /** The value of a completed state, without the box an incomplete value is kept in. */
    fun unboxState(state: Any?): Any? = state.libraryUnboxState()
}
