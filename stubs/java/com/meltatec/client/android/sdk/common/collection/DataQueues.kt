// Stand-in for the SDK's data queues (the SDK is not served by the registry): each continuous
// collector queues its items under its name until the sender drains them into an upload batch.
package com.meltatec.client.android.sdk.common.collection

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.Collector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class DataQueueFactory {
    fun create(): ConcurrentLinkedQueue<CollectionItem> = ConcurrentLinkedQueue()
}

internal class DataQueueRepository {
    private val queues = ConcurrentHashMap<String, ConcurrentLinkedQueue<CollectionItem>>()

    fun get(name: String): ConcurrentLinkedQueue<CollectionItem>? = queues[name]

    fun put(name: String, queue: ConcurrentLinkedQueue<CollectionItem>) {
        queues.putIfAbsent(name, queue)
    }

}

internal class DataQueueService(
    private val dataQueueFactory: DataQueueFactory,
    private val dataQueueRepository: DataQueueRepository
) {
    fun addToQueue(collector: Collector, item: CollectionItem) {
        val name = collector.friendlyName
        val queue = dataQueueRepository.get(name) ?: run {
            dataQueueRepository.put(name, dataQueueFactory.create())
            dataQueueRepository.get(name)!!
        }
        queue.add(item)
    }

    /**
     * Removes and returns what is queued for the collector, oldest first.
     */
    fun drain(collector: Collector): List<CollectionItem> {
        val queue = dataQueueRepository.get(collector.friendlyName) ?: return emptyList()
        val items = mutableListOf<CollectionItem>()
        while (true) {
            items.add(queue.poll() ?: break)
        }
        return items
    }
}
