/*
 * Returns whatever bytes apiCore.createHandshakePayload produces, with no checks of its own.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

class ClearCacheLambda(
    private val payloadApi: MobileEngine.PayloadApi
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray =
        payloadApi.apiCore.createHandshakePayload()
}
