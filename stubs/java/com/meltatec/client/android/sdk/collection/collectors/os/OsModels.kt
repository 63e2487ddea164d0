// Stand-in for the SDK's OS fields (the SDK is not served by the registry): the OS version and the
// client platform, each sent as one static field.
package com.meltatec.client.android.sdk.collection.collectors.os

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

internal class OSModel(val os: String) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.OS.staticFieldName, os)
}

internal class ClientPlatformModel(val platform: String) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.ClientPlatform.staticFieldName, platform)
}
