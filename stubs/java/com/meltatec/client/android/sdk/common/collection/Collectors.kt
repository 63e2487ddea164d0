// Stand-in for the SDK's collector registry and service (the SDK is not served by the registry):
// the registry keeps every collector that was added; the service starts and stops the continuous
// ones whose configuration key is on, runs the on-demand ones and gathers what all of them hold.
package com.meltatec.client.android.sdk.common.collection

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.Collector
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.logging.Log
import java.util.concurrent.CopyOnWriteArrayList

internal class CollectorRepository {
    private val collectors = CopyOnWriteArrayList<Collector>()

    fun add(collector: Collector) {
        // A collector registered twice (a module created again) replaces the earlier one.
        collectors.removeAll { it.friendlyName == collector.friendlyName && it.javaClass == collector.javaClass }
        collectors.add(collector)
    }

    fun getAll(): List<Collector> = collectors
}

internal class CollectorService(
    private val collectorRepository: CollectorRepository,
    private val configurationRepository: ConfigurationRepository
) {
    var disabledCollectors: List<CollectorID> = emptyList()

    fun addCollectors(collector: Collector) = collectorRepository.add(collector)

    fun addCollectors(collectors: Array<out Collector>) = collectors.forEach { collectorRepository.add(it) }

    fun isEnabled(collector: Collector): Boolean {
        if (collector.collectorID in disabledCollectors) return false
        if (collector.iExternalCollector) return true
        val key = collector.configKey ?: return true
        return key == ConfigKeys.none || configurationRepository.getBoolean(key.name)
    }

    fun startCollectors() {
        collectorRepository.getAll().filterIsInstance<ContinuousCollector<*>>().forEach {
            if (!it.isStarted && isEnabled(it)) {
                try {
                    it.start()
                } catch (e: Exception) {
                    Log.logger.error("Failed starting the ${it.friendlyName} collector", e)
                }
            }
        }
    }

    fun stopCollectors() {
        collectorRepository.getAll().filterIsInstance<ContinuousCollector<*>>().forEach {
            if (it.isStarted) {
                try {
                    it.stop()
                } catch (e: Exception) {
                    Log.logger.error("Failed stopping the ${it.friendlyName} collector", e)
                }
            }
        }
    }

    /**
     * Runs every enabled on-demand collector once and returns the static items they made.
     */
    fun collectStatic(): List<CollectionItem> =
        collectorRepository.getAll()
            .filter { it is OnDemandCollector<*> && isEnabled(it) }
            .flatMap { it.collect() ?: emptyList() }

    /**
     * Drains the continuous collectors' queues, keyed by collector name; empty queues are left out.
     */
    fun collectContinuous(): Map<String, List<CollectionItem>> =
        collectorRepository.getAll()
            .filterIsInstance<ContinuousCollector<*>>()
            .mapNotNull { collector -> collector.collect()?.takeIf { it.isNotEmpty() }?.let { collector.friendlyName to it.toList() } }
            .toMap()
}
