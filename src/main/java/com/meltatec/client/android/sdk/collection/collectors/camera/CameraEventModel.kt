/*
 * Serializes one camera availability event as a positional JSON array: context ID, event ID,
 * timestamp, state ordinal, then camera ID.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

/**
 * A module that represents a camera event.
 */
internal data class CameraEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val state: CameraEventState,
    val cameraId: String,
) : CollectionItem() {
    override fun toJSONArray(): JSONArray {
        val result = JSONArray()
        result.put(contextID)
        result.put(eventID)
        result.put(timestamp)
        // AVAILABLE encodes as 0 and UNAVAILABLE as 1, following CameraEventState's declaration
        // order.
        val stateNum = state.ordinal
        result.put(stateNum)
        result.put(cameraId)
        return result
    }
}
