package app.di2

import og.p0_2

class DelegateCallLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val ids: Collection<String>,
    private val packageName: String
) {
    /**
     * Unlike the fetch lambdas, this calls loadPayloads on the API itself and passes the ids
     * unconverted.
     */
    suspend operator fun invoke(scope: p0_2): ByteArray =
        payloadApi.loadPayloads(ids, packageName)
}
