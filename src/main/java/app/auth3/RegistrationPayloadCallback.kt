/*
 * Resumes buildRegistrationPayload with the generated bytes, which may be null or empty and which
 * getRegistrationPayload then checks. An SDK exception is resumed as an exception instead.
 */
package app.auth3

import com.belnevio.InMobileByteArrayCallback
import com.belnevio.InMobileException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RegistrationPayloadCallback(private val continuation: Continuation<ByteArray?>) :
    InMobileByteArrayCallback {

    override fun onComplete(byteArray: ByteArray?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(exception)
            return
        }

        continuation.resume(byteArray)
    }
}
