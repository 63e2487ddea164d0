/*
 * Holds one device orientation reading as a collection item and serialises its context ID, event
 * ID, timestamp and orientation, in that fixed order, into a JSON array.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.orientation

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray

class DeviceOrientationModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val orientation: Int
) : CollectionItem() {

    override fun toJSONArray(): JSONArray {
        val jsonArray = JSONArray()

        jsonArray.put(contextID)
        jsonArray.put(eventID)
        jsonArray.put(timestamp)
        jsonArray.put(orientation)

        return jsonArray
    }
}
