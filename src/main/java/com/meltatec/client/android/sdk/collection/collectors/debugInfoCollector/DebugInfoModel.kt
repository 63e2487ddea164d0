/*
 * Converts the merged string map into a JSONObject and wraps it as a static item under the
 * DebugInfo field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID

import org.json.JSONArray
import org.json.JSONObject

internal class DebugInfoModel(private val data: Map<String, String>) : StaticCollectionItem() {

    override fun toJSONArray(): JSONArray {
        // An empty map yields an empty JSON object rather than no item.
        val json =  JSONObject(data)
        return buildStatic(featureName = CollectorID.DebugInfo.staticFieldName, data = json)
    }
}
