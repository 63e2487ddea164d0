package app.tasks2

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the waiting coroutine leaves the Task running.
 */
suspend fun <T> Task<T>.await(): T = awaitCancellable(null)

/**
 * Waits for this [Task] to complete in a non-blocking way.
 *
 * If the waiting coroutine is cancelled while suspended, [CancellationTokenSource.cancel] is called
 * on [cancellationTokenSource].
 *
 * @param cancellationTokenSource Cancelled when the waiting coroutine is cancelled.
 */
suspend fun <T> Task<T>.awaitCancellable(cancellationTokenSource: CancellationTokenSource?): T {
    // Fast path
    if (isComplete) {
        // An exception is checked before cancellation, the same order the listener below uses.
        val e = exception
        when {
            e != null -> throw e
            isCanceled -> throw CancellationException("Task $this was cancelled normally.")
            else -> return result
        }
    }

    // DirectExecutor makes the listener run on whichever thread completes the Task.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, OnCompleteListener { task ->
            val e = task.exception
            if (e != null) {
                cont.resumeWithException(e)
            } else if (task.isCanceled) {
                // A cancelled Task cancels the waiting coroutine instead of resuming it with a
                // value.
                cont.cancel()
            } else {
                cont.resume(task.result)
            }
        })

        // Without a token source, coroutine cancellation only stops the wait, never the Task.
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}
