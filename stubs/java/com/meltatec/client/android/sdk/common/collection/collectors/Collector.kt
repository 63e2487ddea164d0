// Stand-in for the SDK's collector base (the SDK is not served by the registry). A collector has a
// name, the configuration key that switches it on and the ID it reports under; collect() hands
// over what it has gathered. Each item is stamped with the current context ID and a fresh event ID.
package com.meltatec.client.android.sdk.common.collection.collectors

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache
import com.meltatec.client.android.sdk.di.sdkInjector
import java.util.concurrent.atomic.AtomicLong

abstract class Collector {
    abstract val friendlyName: String

    abstract val configKey: ConfigKeys?

    abstract val collectorID: CollectorID?

    /**
     * True for collectors that the host app supplies (the *CollectorEx classes).
     */
    open val iExternalCollector: Boolean = false

    abstract fun collect(): Collection<CollectionItem>?

    @get:JvmName("contextIDCacheValue")
    val contextIDCache: IContextIDCache
        get() = sdkInjector.provideContextIDCache()

    fun getContextIDCache(): IContextIDCache = contextIDCache

    /**
     * Each read takes the next event ID, shared by every collector of the session.
     */
    @get:JvmName("currentEventIdValue")
    val currentEventId: Long
        get() = eventIds.incrementAndGet()

    fun getCurrentEventId(): Long = currentEventId

    internal companion object {
        private val eventIds = AtomicLong()

        fun resetEventIds() = eventIds.set(0)
    }
}
