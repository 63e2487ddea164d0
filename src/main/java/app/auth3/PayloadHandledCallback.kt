/*
 * Ends handlePayload's suspension with Unit and discards the map the SDK supplies. If the SDK
 * reports an exception, that exception is resumed instead and the map is ignored.
 */
package app.auth3

import com.belnevio.InMobileException
import com.belnevio.InMobileStringObjectMapCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PayloadHandledCallback(private val continuation: Continuation<Unit>) :
    InMobileStringObjectMapCallback {

    override fun onComplete(p0: MutableMap<String, Any>?, exception: InMobileException?) {
        exception?.let {
            continuation.resumeWithException(it)
            return
        }

        continuation.resume(Unit)
    }
}
