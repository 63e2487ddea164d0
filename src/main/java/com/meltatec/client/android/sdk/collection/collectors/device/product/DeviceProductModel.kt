/*
 * Wraps the device product string as a static collection item whose JSON array pairs the
 * DeviceProduct static field name with the product value.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.product

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException

import org.json.JSONArray

class DeviceProductModel(
    val product: String
) : StaticCollectionItem() {

    /**
     * The annotation declares to Java callers the checked exception that serialisation may raise.
     */
    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.DeviceProduct.staticFieldName, product)
}
