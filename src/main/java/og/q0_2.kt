package og

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Creating and cancelling coroutine scopes, under their short names.
 */
object q0_2 {
    /** A scope for the given context; a Job is added when the context holds none. */
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * Cancels the scope's job, and so every coroutine it started. The last two arguments are the
     * mask and marker of a call that left the cause at its default; they change nothing.
     */
    @JvmStatic
    fun d(scope: CoroutineScope, cause: java.util.concurrent.CancellationException?, mask: Int, marker: Any?) {
        scope.cancel(cause)
    }
}
