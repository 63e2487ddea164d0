/*
 * Lets a plain Kotlin function, such as a PayloadCompletionHandler, serve as the SDK's byte-array
 * callback by forwarding both arguments unchanged.
 */
package app.auth3

import com.belnevio.InMobileByteArrayCallback
import com.belnevio.InMobileException

class ByteArrayCallbackAdapter(private val function: (ByteArray?, InMobileException?) -> Unit) :
    InMobileByteArrayCallback {

    override fun onComplete(byteArray: ByteArray?, exception: InMobileException?) {
        function.invoke(byteArray, exception)
    }
}
