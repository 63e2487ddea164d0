/*
 * Wraps the supported-sensor strings as a static item under the SensorList collector's static
 * field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.sensorlist

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException

import org.json.JSONArray

internal class SensorListModel(val sensorList: List<String>) : StaticCollectionItem() {
    /**
     * The list becomes a JSON array in list order. Resolving the field name may throw
     * MissingStaticFieldNameException.
     */
    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray = buildStatic(CollectorID.SensorList.getStaticFieldName(), JSONArray(sensorList))
}
