// Stand-in for the SDK's continuous collector base (the SDK is not served by the registry): it runs
// between start and stop and queues what it sees; collect() drains its queue for the sender.
package com.meltatec.client.android.sdk.common.collection.collectors

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.di.sdkInjector

abstract class ContinuousCollector<TModel : CollectionItem> : Collector() {
    @Volatile
    private var startedFlag = false

    var isStarted: Boolean
        @JvmName("isStartedValue") get() = startedFlag
        @JvmName("setStartedValue") set(value) {
            startedFlag = value
        }

    var started: Boolean
        @JvmName("getStartedFlag") get() = startedFlag
        @JvmName("setStartedFlag") set(value) {
            startedFlag = value
        }

    fun isStarted(): Boolean = startedFlag

    fun setStarted(started: Boolean) {
        startedFlag = started
    }

    abstract fun start()

    abstract fun stop()

    fun addToQueue(item: TModel) {
        sdkInjector.provideDataQueueService().addToQueue(this, item)
    }

    override fun collect(): Collection<CollectionItem>? =
        sdkInjector.provideDataQueueService().drain(this)
}
