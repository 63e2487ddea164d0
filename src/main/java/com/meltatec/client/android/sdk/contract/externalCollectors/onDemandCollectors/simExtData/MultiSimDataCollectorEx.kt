/*
 * Adapts data from a subclass into the SDK's multi-SIM model for on-demand collection, under the
 * sim_ext_data name and the multi-SIM feature key. The subclass fills collectedItem. collectItem
 * reads it, copies each entry into a new SimDataModel and wraps the copies with the same SIM type.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.simExtData

import com.meltatec.client.android.sdk.collection.collectors.simData.MultiSimDataModel
import com.meltatec.client.android.sdk.collection.collectors.simData.SimDataModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class MultiSimDataCollectorEx : OnDemandCollectorEx() {
    override val friendlyName = "sim_ext_data"

    override val configKey = ConfigKeys.enableMultiSimDataFeature

    override val collectorID = CollectorID.SimExtData

    override fun collectItem(): MultiSimDataModel? {
        val multiSim = collectedItem ?: return null
        // A null collectedItem yields null, so nothing is collected. An empty simDataList yields
        // an empty list. Country and network codes go through toInt(), and the last argument is
        // always false.
        return MultiSimDataModel(multiSim.simType, multiSim.simDataList.map {
            SimDataModel(
                it.carrierName,
                it.isoCountryCode,
                it.mobileCountryCode.toInt(),
                it.mobileNetworkCode.toInt(),
                false
            )
        }.toMutableList())
    }

    abstract val collectedItem: MultiSimDataModelEx?
}
