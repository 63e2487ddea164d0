package og

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A coroutine exception handler under its short name. k4 is the context key it is stored under,
 * the library's own, so the coroutine machinery finds the handler.
 */
interface m0_2 : CoroutineExceptionHandler {
    companion object {
        @JvmField
        val k4: CoroutineContext.Key<CoroutineExceptionHandler> = CoroutineExceptionHandler
    }
}
