/*
 * Wraps one MAC address string and serializes it with buildStatic under the static field name of
 * CollectorID.MACAddress. The value is passed through as given, and toJSONArray declares
 * MissingStaticFieldNameException for callers.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.macAddress

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class MACAddressModel(
    val macAddress: String
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray = buildStatic(
        CollectorID.MACAddress.staticFieldName, macAddress
    )
}
