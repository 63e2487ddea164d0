package app.coroutine

import app.runtime.resumeCancellableWith
import app.state.SetAmountAndReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Reports a failure raised while starting a coroutine to its completion, then rethrows it
internal fun resumeWithException(completion: Continuation<*>, e: Throwable) {
    // SetAmountAndReference is unwrapped, so completion sees the underlying cause.
    val exception = if (e is SetAmountAndReference)
        e.cause
    else
        e
    completion.resumeWith(Result.failure(exception))
    // Rethrown after completion is notified, so the starting caller fails too.
    throw exception
}

// Resumes an already created continuation; start failures are reported to fatalCompletion
internal fun Continuation<Unit>.startCoroutineSafely(fatalCompletion: Continuation<*>) {
    try {
        // Dispatches through the context's interceptor instead of resuming on this thread.
        intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }
}

// Starts the block with a receiver through cancellable dispatch
internal fun <R, T> (suspend  R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
