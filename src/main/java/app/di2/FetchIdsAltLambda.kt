package app.di2

import og.p0_2

class FetchIdsAltLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val ids: Collection<String>,
    private val packageName: String
) {
    /**
     * This takes the same inputs as FetchIdsLambda but calls requestSignatureData instead.
     */
    suspend operator fun invoke(scope: p0_2): ByteArray =
        payloadApi.apiCore.requestSignatureData(ids.toList(), packageName)
}
