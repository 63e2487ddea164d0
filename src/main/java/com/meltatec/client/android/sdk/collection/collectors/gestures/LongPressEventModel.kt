/*
 * Holds one long-press sample and writes it as a positional JSON array of context ID, event ID,
 * timestamp, x and y, in that fixed order.
 */
package com.meltatec.client.android.sdk.collection.collectors.gestures

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray
import org.json.JSONException

internal class LongPressEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val x: Float,
    val y: Float
) : CollectionItem() {
    @Throws(JSONException::class)
    override fun toJSONArray(): JSONArray {
        return JSONArray().apply {
            put(contextID)
            put(eventID)
            put(timestamp)
            // Both coordinates pass through clearNanOrInfinite before being put.
            put(x.clearNanOrInfinite())
            put(y.clearNanOrInfinite())
        }
    }
}
