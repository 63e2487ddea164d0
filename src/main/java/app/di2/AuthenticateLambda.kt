/*
 * Builds a request body from the given parameters and attaches an enrollment only when
 * forInAuthenticate is set, after rejecting a device token given without that flag.
 */
package app.di2

import com.belnevio.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import app.model.InAuthenticateEnrollment

class AuthenticateLambda(
    private val forInAuthenticate: Boolean,
    private val deviceToken: String?,
    private val payloadApi: MobileEngine.PayloadApi,
    private val params: Map<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        // A null deviceToken passes either way; with the flag on, it goes into the enrollment even
        // when null.
        if (!forInAuthenticate && deviceToken != null) {
            throw InvalidParameterException("deviceToken should not be specified unless forInAuthenticate=true")
        }
        val enrollment = if (forInAuthenticate) InAuthenticateEnrollment(deviceToken) else null
        return payloadApi.apiCore.buildRequestBody(params, enrollment)
    }
}
