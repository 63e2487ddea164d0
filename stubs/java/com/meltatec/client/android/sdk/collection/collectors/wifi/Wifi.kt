// Stand-in for the SDK's Wi-Fi models (the SDK is not served by the registry): the connected network
// (its name only as a truncated hash) and the latest access points, as the host app reports them.
package com.meltatec.client.android.sdk.collection.collectors.wifi

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray
import org.json.JSONObject

internal class WifiInfoModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val ssidHash: String,
    val bssid: String?,
    val ip: String?
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(ssidHash)
        put(bssid.clearNull())
        put(ip.clearNull())
    }
}

internal class LatestAccessPointsModel(val accessPoints: MutableList<JSONObject>) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.LatestAccessPoints.staticFieldName, JSONArray(accessPoints))
}
