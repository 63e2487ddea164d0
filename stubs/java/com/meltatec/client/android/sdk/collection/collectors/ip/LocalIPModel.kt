// Stand-in for the SDK's local IP field (the SDK is not served by the registry): the device's local
// addresses, sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.ip

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

internal class LocalIPModel(val ipList: List<String>) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.LocalIP.staticFieldName, JSONArray(ipList))
}
