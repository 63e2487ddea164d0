/*
 * Holds one orientation reading and serializes it as a positional JSON array.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.orientation

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray
import org.json.JSONException

class OrientationEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val alpha: Double,
    val beta: Double,
    val gamma: Double
) : CollectionItem() {
    @Throws(JSONException::class)
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        // A constant true fills the fourth slot, so alpha, beta and gamma sit at indices 4, 5 and
        // 6.
        put(true)
        put(alpha.clearNanOrInfinite())
        put(beta.clearNanOrInfinite())
        put(gamma.clearNanOrInfinite())
    }
}
