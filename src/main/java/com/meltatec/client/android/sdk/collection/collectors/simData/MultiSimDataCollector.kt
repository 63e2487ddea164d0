/*
 * Collects extended SIM data on demand by handing the work to a MultiSimService, and reports it
 * under the SimExtData collector ID behind the enableMultiSimDataFeature config key.
 */
package com.meltatec.client.android.sdk.collection.collectors.simData

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector

class MultiSimDataCollector(
    private val multiSimService: MultiSimService
) : OnDemandCollector<StaticCollectionItem>() {
    override val collectorID: CollectorID
        get() = CollectorID.SimExtData
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMultiSimDataFeature
    override val friendlyName: String
        get() = "sim_ext_data"

    /**
     * Returns the service's model unchanged; the narrower return type MultiSimDataModel still
     * satisfies the StaticCollectionItem type parameter.
     */
    override fun runCollection(): MultiSimDataModel {
        return multiSimService.collectMultiSimDataModel()
    }
}
