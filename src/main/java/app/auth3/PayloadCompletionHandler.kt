/*
 * Resumes a list-request continuation from a function-typed callback, so that
 * ByteArrayCallbackAdapter can hand it to the SDK. Exceptions take precedence over bytes, and each
 * invocation resumes the continuation once.
 */
package app.auth3

import com.belnevio.InMobileException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PayloadCompletionHandler(private val continuation: Continuation<ByteArray?>) :
        (ByteArray?, InMobileException?) -> Unit {

    private fun complete(byteArray: ByteArray?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(exception)
            return
        }
        continuation.resume(byteArray)
    }

    override fun invoke(byteArray: ByteArray?, exception: InMobileException?) {
        complete(byteArray, exception)
    }
}
