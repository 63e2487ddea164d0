/*
 * Wraps an Android ID string as a static collection item, which buildStatic serializes under the
 * AndroidID collector's static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.androidID

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID

import org.json.JSONArray

internal class AndroidIDModel(
    val androidID: String
) : StaticCollectionItem() {

    override fun toJSONArray(): JSONArray {
        return buildStatic(CollectorID.AndroidID.staticFieldName, androidID)
    }
}
