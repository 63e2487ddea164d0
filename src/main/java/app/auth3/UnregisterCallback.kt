/*
 * Adapts the byte-array callback for unregistration. Any returned bytes are discarded and the
 * continuation resumes with Unit, or with the SDK exception when one is given.
 */
package app.auth3

import com.belnevio.InMobileByteArrayCallback
import com.belnevio.InMobileException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UnregisterCallback(private val continuation: Continuation<Unit>) :
    InMobileByteArrayCallback {

    override fun onComplete(byteArray: ByteArray?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(exception)
            return
        }

        continuation.resume(Unit)
    }
}
