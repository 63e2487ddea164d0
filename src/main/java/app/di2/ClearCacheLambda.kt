package app.di2

import og.p0_2

class ClearCacheLambda(
    private val payloadApi: MobileEngine.PayloadApi
) {
    /**
     * The result is the handshake payload bytes built by the core.
     */
    suspend operator fun invoke(scope: p0_2): ByteArray =
        payloadApi.apiCore.createHandshakePayload()
}
