// Stand-in for the SDK's context ID cache (the SDK is not served by the registry): the number of the
// current context (screen); each context change and each new session moves it on.
package com.meltatec.client.android.sdk.common.core.context

import java.util.concurrent.atomic.AtomicInteger

interface IContextIDCache {
    fun get(): Int

    fun next(): Int
}

object ContextIDCacheImpl : IContextIDCache {
    private val contextId = AtomicInteger(0)

    override fun get(): Int = contextId.get()

    override fun next(): Int = contextId.incrementAndGet()
}
