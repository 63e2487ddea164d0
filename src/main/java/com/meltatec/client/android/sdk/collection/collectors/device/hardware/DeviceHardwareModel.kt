/*
 * Carries the hardware string and serializes it through buildStatic under the static field name of
 * CollectorID.DeviceHardware. Because toJSONArray declares MissingStaticFieldNameException,
 * callers must be ready to catch it.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.hardware

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class DeviceHardwareModel(
    val hardware: String
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.DeviceHardware.staticFieldName, hardware)
}
