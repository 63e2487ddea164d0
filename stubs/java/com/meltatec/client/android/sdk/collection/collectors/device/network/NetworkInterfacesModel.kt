// Stand-in for the SDK's network interfaces field (the SDK is not served by the registry): one
// {"name", "address"} object per interface, sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.device.network

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray
import org.json.JSONObject

internal class NetworkInterfacesModel(val networkInterfaces: MutableList<JSONObject>) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.NetworkInterfaces.staticFieldName, JSONArray(networkInterfaces))
}
