/*
 * Holds one fingerprint string and turns it into a JSONArray with buildStatic from
 * StaticCollectionItem, keyed by the static field name of CollectorID.DeviceFingerprint.
 * toJSONArray declares MissingStaticFieldNameException for callers to handle.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.fingerprint

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class DeviceFingerprintModel(
    val fingerprint: String
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray = buildStatic(
        CollectorID.DeviceFingerprint.staticFieldName, fingerprint
    )
}
