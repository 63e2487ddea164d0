/*
 * Holds one frame-rate range and serialises it as a two-element array of lower then upper, both
 * put as Double values.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import org.json.JSONArray
import org.json.JSONException

internal data class FpsRange(val lower: Int, val upper: Int) {
    @Throws(JSONException::class)
    fun toJSONArray(): JSONArray {
        val journal = JSONArray()
        journal.put(lower.toDouble())
        journal.put(upper.toDouble())
        return journal
    }
}
