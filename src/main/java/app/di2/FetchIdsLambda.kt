package app.di2

import og.p0_2

class FetchIdsLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val ids: Collection<String>,
    private val packageName: String
) {
    /**
     * toList() turns any Collection of ids into the List the core call takes.
     */
    suspend operator fun invoke(scope: p0_2): ByteArray =
        payloadApi.apiCore.fetchSignatureList(ids.toList(), packageName)
}
