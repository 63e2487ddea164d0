/*
 * Serializes one context change as a positional JSON array of context ID, class name, title and
 * timestamp, followed by an empty string and -1.
 */
package com.meltatec.client.android.sdk.collection.collectors.context

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray

internal class ContextChangeModel(
    val contextID: Int,
    val className: String,
    val title: String,
    val timestamp: Long
) : CollectionItem() {

    override fun toJSONArray(): JSONArray {
        return JSONArray().apply {
            put(contextID)
            put(className)
            put(title)
            put(timestamp)
            put("")
            put(-1)
        }
    }
}
