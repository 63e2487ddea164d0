/*
 * Hands the raw bytes to apiCore.handlePayload and returns its resulting map, whose values may be
 * null.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

class UploadBytesLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val payload: ByteArray
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<String, Any?> =
        payloadApi.apiCore.handlePayload(payload)
}
