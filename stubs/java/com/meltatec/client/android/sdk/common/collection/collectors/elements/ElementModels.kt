// Stand-in for the SDK's element models (the SDK is not served by the registry): an element on
// screen (its type, id, position, size, value and category) and an event on one (focus, input...).
// The collectors mask ids, values and coordinates before these are queued.
package com.meltatec.client.android.sdk.common.collection.collectors.elements

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class ElementModel(
    val hash: Int,
    val type: String,
    var id: String?,
    var elementValue: String?,
    var left: Int?,
    var top: Int?,
    val width: Int,
    val height: Int
) : CollectionItem() {
    var contextID: Int = 0
    var category: String? = null
    val timestamp: Long = System.currentTimeMillis()

    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(timestamp)
        put(hash)
        put(type)
        put(id ?: "")
        put(left ?: 0)
        put(top ?: 0)
        put(width)
        put(height)
        put(elementValue ?: "")
        put(category ?: "")
    }
}

class ElementEventModel(
    currentSessionID: Int,
    currentEventID: Long,
    time: Long,
    val type: ElementEventType,
    val hash: Int,
    var length: Int,
    value: String,
    val elementId: String? = null
) : CollectionItem() {
    var contextID: Int = currentSessionID
    var eventID: Long = currentEventID
    val timestamp: Long = time
    var elementValue: String = value

    /**
     * An event as a UI framework reports it, before the collector stamps and masks it.
     */
    constructor(hash: Int, elementId: String, type: ElementEventType, value: String) :
        this(0, 0, System.currentTimeMillis(), type, hash, value.length, value, elementId)

    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(type.ordinal)
        put(hash)
        put(length)
        put(elementValue)
    }
}
