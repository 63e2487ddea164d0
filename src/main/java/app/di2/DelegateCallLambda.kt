/*
 * Passes the ids and package name to payloadApi.loadPayloads and returns its bytes, which may be
 * null.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

class DelegateCallLambda(
    private val payloadApi: MobileEngine.PayloadApi,
    private val ids: Collection<String>,
    private val packageName: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray? =
        payloadApi.loadPayloads(ids, packageName)
}
