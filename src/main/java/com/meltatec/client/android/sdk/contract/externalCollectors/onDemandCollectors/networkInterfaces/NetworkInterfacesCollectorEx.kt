/*
 * Turns a subclass-supplied set of network interfaces into the JSON objects that
 * NetworkInterfacesModel stores. It also fixes this on-demand collector's identifier, config key
 * and friendly name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.networkInterfaces

import com.meltatec.client.android.sdk.collection.collectors.device.network.NetworkInterfacesModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx
import org.json.JSONObject

abstract class NetworkInterfacesCollectorEx : OnDemandCollectorEx() {
    override val collectorID: CollectorID
        get() = CollectorID.NetworkInterfaces

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableNetworkInterfacesFeature

    override val friendlyName: String
        get() = "network_interfaces"

    /**
     * A null result makes collectItem return null, while a model with no interfaces gives an empty
     * list.
     */
    abstract fun getCollectedItem(): NetworkInterfacesModelEx?

    override fun collectItem(): NetworkInterfacesModel? = getCollectedItem()?.let { model ->
        val networkInterfaces = model.networkInterfaces.map { networkInterfaceModelEx ->
            JSONObject().put("name", networkInterfaceModelEx.name)
                    .put("address", networkInterfaceModelEx.address)
        }.toMutableList()
        NetworkInterfacesModel(networkInterfaces)
    }
}
