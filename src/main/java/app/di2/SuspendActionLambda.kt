/*
 * Adapts PayloadApi.getPayloadBytes into a suspend coroutine-scope function. The scope is ignored,
 * and a null result passes through.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

internal class SuspendActionLambda(
    private val delegate: MobileEngine.PayloadApi
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? = delegate.getPayloadBytes()
}
