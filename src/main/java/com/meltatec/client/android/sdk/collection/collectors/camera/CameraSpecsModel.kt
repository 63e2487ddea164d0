/*
 * Serialises the collected camera specs by nesting each CameraSpec's JSON array inside one array.
 * buildStatic then labels that array with the CameraSpecs static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException

import org.json.JSONArray
import org.json.JSONException

internal data class CameraSpecsModel(internal val cameras: List<CameraSpec>) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class, JSONException::class)
    override fun toJSONArray(): JSONArray {
        val camerasJson = JSONArray()
        cameras.forEach {
            camerasJson.put(it.toJSONArray())
        }

        // An empty camera list still reaches buildStatic, as an empty array.
        return buildStatic(CollectorID.CameraSpecs.staticFieldName, camerasJson)
    }
}
