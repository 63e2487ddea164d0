/*
 * Collects single-SIM data on demand by handing the work to a SingleSimService, and reports it
 * under the SimData collector ID behind the enableSimDataFeature config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.simData

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector

class SimDataCollector(
    private val singleSimService: SingleSimService
) : OnDemandCollector<StaticCollectionItem>() {
    override val collectorID: CollectorID
        get() = CollectorID.SimData

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableSimDataFeature

    override val friendlyName: String
        get() = "sim_data"

    /**
     * Nothing is cached here, so every call goes straight to the service and returns its
     * SimDataModel as is.
     */
    override fun runCollection(): SimDataModel {
        return singleSimService.collectSimDataModel()
    }
}
