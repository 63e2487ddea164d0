/*
 * Holds one pinch sample and serializes it as a six-slot positional array: context ID, event ID,
 * timestamp, focus x, focus y and scale factor.
 */
package com.meltatec.client.android.sdk.collection.collectors.gestures

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray
import org.json.JSONException

internal class PinchEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val focusX: Float,
    val focusY: Float,
    val scaleFactor: Float
) : CollectionItem() {

    @Throws(JSONException::class)
    override fun toJSONArray(): JSONArray {
        return JSONArray().apply {
            put(contextID)
            put(eventID)
            put(timestamp)
            // The three float fields go through clearNanOrInfinite, and reordering these puts
            // would change what each array index means.
            put(focusX.clearNanOrInfinite())
            put(focusY.clearNanOrInfinite())
            put(scaleFactor.clearNanOrInfinite())
        }
    }
}
