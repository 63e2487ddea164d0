// Stand-in for the SDK's keyboards field (the SDK is not served by the registry): the input methods
// the host app reports, sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.os.keyboard

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

internal class KeyboardModel(val keyboards: List<String>) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.Keyboards.staticFieldName, JSONArray(keyboards))
}
