/*
 * Records one clipboard menu action and serialises it as a positional JSON array. The fields
 * appear in a fixed order: context ID, event ID, timestamp, event type, hash, then the text after
 * clearNull.
 */
package com.meltatec.client.android.sdk.collection.collectors.clipboard

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray

internal class ClipboardEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val eventType: ClipEventType,
    val hash: Int,
    val text: String?
): CollectionItem() {
    override fun toJSONArray(): JSONArray {
        val journal = JSONArray()
        journal.put(contextID)
        journal.put(eventID)
        journal.put(timestamp)
        // The ordinal ties the value to the enum's order: COPY 0, PASTE 1, CUT 2, UNKNOWN 3.
        journal.put(eventType.ordinal)
        journal.put(hash)
        val clearedText = text.clearNull()
        journal.put(clearedText)
        return journal
    }
}
