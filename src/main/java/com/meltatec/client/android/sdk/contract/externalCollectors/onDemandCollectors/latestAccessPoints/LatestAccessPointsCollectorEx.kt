/*
 * Builds a LatestAccessPointsModel from the access point list a subclass supplies, turning each
 * entry into a JSON object. The collector ID, the enabling config key and the name
 * "latest_access_points" are fixed here.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.latestAccessPoints

import com.meltatec.client.android.sdk.collection.collectors.wifi.LatestAccessPointsModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx
import org.json.JSONObject

abstract class LatestAccessPointsCollectorEx : OnDemandCollectorEx() {
    /**
     * A null value makes collectItem return null, while an empty accessPointsList still yields a
     * model that holds an empty list.
     */
    abstract val collectedItem: LatestAccessPointsModelEx?
    override val collectorID: CollectorID
        get() = CollectorID.LatestAccessPoints
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableLatestAccessPointsCollection
    override val friendlyName: String
        get() = "latest_access_points"

    override fun collectItem(): LatestAccessPointsModel? {
        return collectedItem?.let {
            // The output keeps the order and count of accessPointsList.
            LatestAccessPointsModel(it.accessPointsList.map {
                // Each entry becomes one object: level -60, ssid "home" and bssid "b1" give
                // {"level":-60,"ssid":"home","bssid":"b1"}.
                JSONObject().apply {
                    put("level", it.level)
                    put("ssid", it.ssid)
                    put("bssid", it.bssid)
                }
            }.toMutableList())
        }
    }
}
