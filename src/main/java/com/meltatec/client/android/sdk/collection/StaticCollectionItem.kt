/*
 * Provides the common step for static items: buildStatic puts a feature name and its value into a
 * two-element JSON array.
 */
package com.meltatec.client.android.sdk.collection

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

abstract class StaticCollectionItem : CollectionItem()
{
    fun buildStatic(featureName: String, data: Any?): JSONArray
    {
        val resArr = JSONArray()
        resArr.put(featureName)
        resArr.put(data)
        return resArr
    }
}
