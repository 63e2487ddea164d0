/*
 * Captures a byte payload so that a coroutine block can hand it to PayloadApi.storePayload and
 * return the resulting map.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

internal class ModelDataLambda(
    private val outer: MobileEngine.PayloadApi,
    private val bytes: ByteArray
) : suspend (CoroutineScope) -> Map<String, Any?> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, Any?> =
        outer.storePayload(bytes)
}
