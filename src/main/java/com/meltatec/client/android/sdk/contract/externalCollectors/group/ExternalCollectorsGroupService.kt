/*
 * Reports which configured collector groups the external collectors registered by an application
 * fail to satisfy.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.group

import com.meltatec.client.android.sdk.common.collection.collectors.Collector

internal class ExternalCollectorsGroupService(private val groupList: List<BcGroup>) {
    /**
     * Returns the type name of each group whose isGroupExist is false. The list is empty when
     * every group passes, and a name repeats if two groups of one type fail.
     */
    fun getInvalidGroupList(externalCollectors: List<Collector>): List<String> {
        return groupList
                .filterNot { it.isGroupExist(externalCollectors) }
                .map { it.groupType.name }
    }
}
