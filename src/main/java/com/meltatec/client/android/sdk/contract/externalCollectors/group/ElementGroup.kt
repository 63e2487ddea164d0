/*
 * A collector group of a chosen type whose existence check relies entirely on
 * BcGroup.isGroupValid.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.group

import com.meltatec.client.android.sdk.common.collection.collectors.Collector

class ElementGroup(
        groupType: GroupType,
        collectorsGroup : MutableList<String>
) : BcGroup(groupType, collectorsGroup) {
    /**
     * Reports the group as existing exactly when isGroupValid accepts the given external
     * collectors.
     */
    override fun isGroupExist(externalCollectors: List<Collector>) : Boolean {
        return isGroupValid(externalCollectors)
    }
}
