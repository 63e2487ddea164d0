// The debug probes are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.runtime.DeviceInfo
import app.runtime.restoreThreadContext
import app.runtime.updateThreadContext
import app.state.ChildCancellation
import app.state.ClientConfig
import app.state.JobStateHelper
import app.state.SetAmountAndReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

/**
 * Runs the block at once on the calling thread, with the completion's thread context installed. If
 * the block returns without suspending, its value goes straight to the completion. If it throws,
 * the failure goes to the completion instead of propagating.
 */
internal fun <R, T> (suspend  R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // The previous value returned here must be restored in the finally block, even when the
        // block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // The completion receives the cause of a SetAmountAndReference, not the exception itself.
        val exception = if (e is SetAmountAndReference) e.cause else e
        actualCompletion.resumeWith(Result.failure(exception))
        // Returning here keeps a failed start from also being reported as a success below.
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * The two entry points differ only in alwaysRethrow: this one throws every failure, while the one
 * below can return despite the job's own cancellation.
 */
internal fun <T, R> DeviceInfo<T>.awaitRethrowing(receiver: R, block: suspend R.() -> T): Any? =
    awaitOrSuspend(alwaysRethrow = true, receiver, block)

internal fun <T, R> DeviceInfo<T>.awaitIgnoringOwnCancellation(receiver: R, block: suspend R.() -> T): Any? =
    awaitOrSuspend(alwaysRethrow = false, receiver, block)

/**
 * Completes the job with a ClientConfig holding the cause before throwing it, so the job state and
 * the caller see the same exception.
 */
@Suppress("UNCHECKED_CAST")
internal fun DeviceInfo<*>.rethrowCause(e: SetAmountAndReference): Nothing {
    completeState(ClientConfig(e.cause))
    throw e.cause
}

/**
 * True unless the cause is a ChildCancellation that belongs to this very job.
 */
@Suppress("UNCHECKED_CAST")
internal fun DeviceInfo<*>.isNotOwnCancellation(cause: Throwable): Boolean =
    cause !is ChildCancellation || cause.job !== this

@Suppress("UNCHECKED_CAST")
internal fun <T, R> DeviceInfo<T>.awaitOrSuspend(
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    // Runs the block in place, with this DeviceInfo as its continuation. Any exception other than
    // SetAmountAndReference is wrapped in a ClientConfig and passed to tryResumeState like a
    // normal result.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: SetAmountAndReference) {
        rethrowCause(e)
    } catch (e: Throwable) {
        ClientConfig(e)
    }
    // A suspended block resumes the job later through this continuation.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // tryResumeState decides the outcome: PENDING makes the caller suspend as well, and in every
    // other case afterResume runs before a value is returned or thrown.
    return when (val state = tryResumeState(result)) {
        JobStateHelper.PENDING -> COROUTINE_SUSPENDED
        is ClientConfig -> {
            afterResume()
            // Example: with alwaysRethrow false and a ChildCancellation whose job is this, the
            // original result decides instead, so the block's own exception is thrown or its value
            // returned.
            if (alwaysRethrow || isNotOwnCancellation(state.cause)) {
                throw state.cause
            } else {
                if (result is ClientConfig)
                    throw result.cause
                else
                    result
            }
        }
        else -> {
            afterResume()
            // unboxState turns the stored state back into the value the caller receives.
            JobStateHelper.unboxState(state)
        }
    }
}
