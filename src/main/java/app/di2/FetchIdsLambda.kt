/*
 * Copies ids into a list and returns what apiCore.fetchSignatureList gives for it and the package
 * name.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

class FetchIdsLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val ids: Collection<String>,
    private val packageName: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray =
        payloadApi.apiCore.fetchSignatureList(ids.toList(), packageName)
}
