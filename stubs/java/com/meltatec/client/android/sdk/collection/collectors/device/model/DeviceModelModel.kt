// Stand-in for the SDK's device model field (the SDK is not served by the registry): the model
// name, sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.device.model

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

internal class DeviceModelModel(val model: String) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.DeviceModel.staticFieldName, model)
}
