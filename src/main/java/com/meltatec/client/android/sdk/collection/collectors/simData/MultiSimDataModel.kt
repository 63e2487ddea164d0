/*
 * Holds a SIM type and a list of per-SIM models, and serializes them into one static JSON field.
 * toJSONArray writes the type value first, then a nested array built from each entry's own
 * toJSONArray output, and wraps both under the SimExtData static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.simData

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

class MultiSimDataModel(
    val simType: SimType,
    val simDataList: MutableList<SimDataModel> = mutableListOf()
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class)
    internal fun dataListToJsonArray(): JSONArray {
        return JSONArray().apply {
            // Entries keep list order, and an empty simDataList gives an empty nested array rather
            // than dropping the element.
            simDataList.forEach {
                put(it.toJSONArray())
            }
        }
    }

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray {
        val array = JSONArray().apply {
            put(simType.value)
            put(dataListToJsonArray())
        }
        return buildStatic(CollectorID.SimExtData.getStaticFieldName(), array)
    }
}
