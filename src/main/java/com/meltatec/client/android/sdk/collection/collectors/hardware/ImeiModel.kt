/*
 * Holds an IMEI string, which may be null, and serialises it as one static value under the Imei
 * field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class ImeiModel(
    val imei: String?
) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray {
        return buildStatic(CollectorID.Imei.staticFieldName, imei)
    }
}
