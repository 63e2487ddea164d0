/*
 * Holds the collected core count and serialises it as a single static value under the DeviceCores
 * field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class DeviceCoresModel(
    val deviceCores: Int
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray {
        return buildStatic(CollectorID.DeviceCores.staticFieldName, deviceCores)
    }
}
