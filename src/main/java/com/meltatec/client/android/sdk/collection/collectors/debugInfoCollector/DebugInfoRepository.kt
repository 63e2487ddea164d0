/*
 * Keeps registered debug-info services in insertion order, and allows duplicates.
 */
package com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector

internal class DebugInfoRepository {
    private val debugInfoServices = mutableListOf<IDebugInfoCollectorService>()

    fun add(service: IDebugInfoCollectorService) {
        debugInfoServices.add(service)
    }

    fun getAll(): List<IDebugInfoCollectorService> {
        // Returns the live backing list, so later add or reset calls show through it.
        return debugInfoServices
    }

    fun reset() {
        debugInfoServices.clear()
    }
}
