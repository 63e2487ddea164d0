/*
 * Completes buildLogPayload's suspension. A non-null exception is rethrown at the suspension
 * point, and the early return keeps the continuation from also resuming with the bytes.
 */
package app.auth3

import com.belnevio.InMobileByteArrayCallback
import com.belnevio.InMobileException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LogPayloadCallback(private val continuation: Continuation<ByteArray?>) :
    InMobileByteArrayCallback {

    override fun onComplete(byteArray: ByteArray?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(exception)
            return
        }

        continuation.resume(byteArray)
    }
}
