/*
 * Holds the manufacturer string and converts it with buildStatic, keyed by the static field name
 * of CollectorID.DeviceManufacturer. toJSONArray declares MissingStaticFieldNameException, so
 * callers must handle that checked case.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.manufacturer

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class DeviceManufacturerModel(
    val manufacturer: String
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.DeviceManufacturer.staticFieldName, manufacturer)
}
