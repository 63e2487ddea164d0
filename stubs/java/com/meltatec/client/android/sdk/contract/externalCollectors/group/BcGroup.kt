// Stand-in for the SDK's collector group base (the SDK is not served by the registry): a group of
// collectors that the host app must supply all or none of.
package com.meltatec.client.android.sdk.contract.externalCollectors.group

import com.meltatec.client.android.sdk.common.collection.collectors.Collector

abstract class BcGroup(val groupType: GroupType, val collectorsGroup: MutableList<String>) {
    abstract fun isGroupExist(externalCollectors: List<Collector>): Boolean

    fun isGroupValid(externalCollectors: List<Collector>): Boolean {
        val supplied = collectorsGroup.count { id -> externalCollectors.any { it.friendlyName == id || it.collectorID?.name == id } }
        return supplied == 0 || supplied == collectorsGroup.size
    }
}
