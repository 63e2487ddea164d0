/*
 * Records a significant-motion event that carries no measured value, so its JSON array holds only
 * context ID, event ID and timestamp.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.significantMotion

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray

class SignificantMotionEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
    }
}
