/*
 * Bridges the SDK init callback to a coroutine. An exception resumes the continuation with that
 * exception; otherwise it resumes with the result string, which may be null.
 */
package app.auth3

import com.belnevio.InMobileException
import com.belnevio.InMobileStringCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InitResultCallback(private val continuation: Continuation<String?>) :
    InMobileStringCallback {

    override fun onComplete(result: String?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(it)
            return
        }

        continuation.resume(result)
    }
}
