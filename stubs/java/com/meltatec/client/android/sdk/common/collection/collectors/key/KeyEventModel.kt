// Stand-in for the SDK's key event model (the SDK is not served by the registry): one typed
// character ('\b' for a deletion) in the element it was typed into; the collector masks it.
package com.meltatec.client.android.sdk.common.collection.collectors.key

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class KeyEventModel(
    val hash: Int,
    val elementId: String,
    var character: String
) : CollectionItem() {
    var contextID: Int = 0
    var eventID: Long = 0
    var charCode: Char = character.firstOrNull() ?: '\b'
    val timestamp: Long = System.currentTimeMillis()

    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(charCode.code)
        put(character)
        put(hash)
    }
}
