/*
 * Holds one proximity reading and serializes it as context ID, event ID, timestamp and value, in
 * that order.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.proximity

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray
import org.json.JSONException

class ProximityEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val proximity: Double
) : CollectionItem() {
    @Throws(JSONException::class)
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        // The value goes through clearNanOrInfinite before insertion, as the orientation angles
        // do.
        put(proximity.clearNanOrInfinite())
    }
}
