/*
 * Wraps a list of Bluetooth JSON objects as a static collection item and serialises them as one
 * JSON array under the Bluetooth field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray
import org.json.JSONObject

class BluetoothModel(
    val bluetoothList: List<JSONObject>
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray {
        return buildStatic(CollectorID.Bluetooth.staticFieldName, JSONArray(bluetoothList))
    }
}
