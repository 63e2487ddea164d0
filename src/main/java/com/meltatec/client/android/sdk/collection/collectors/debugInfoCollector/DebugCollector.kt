/*
 * Builds a DebugInfoModel on demand by merging the data maps of every service registered in
 * DebugInfoRepository.
 */
package com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector

internal class DebugCollector(private val debugInfoRepository: DebugInfoRepository) :
        OnDemandCollector<DebugInfoModel>() {

    override val friendlyName: String
        get() = "clientDebugInfo"

    override fun runCollection(): DebugInfoModel {
        val map = mutableMapOf<String, String>()
        // putAll runs in registration order, so when two services share a key the later service's
        // value wins; with no services the model holds an empty map.
        debugInfoRepository.getAll().forEach {
            map.putAll(it.data)
        }
        return DebugInfoModel(map)
    }

    override val configKey: ConfigKeys? get() {
        return ConfigKeys.enableDebugInfoFeature
    }

    override val collectorID: CollectorID? get() {
        return CollectorID.DebugInfo
    }
}
