/*
 * Packs one call-state event into a positional JSON array for the CollectionItem base: context ID,
 * event ID, timestamp, then the state as a number.
 */
package com.meltatec.client.android.sdk.collection.collectors.callInfo

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

/**
 * A module that represents a call info item.
 */
internal class CallInfoModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val state: CallState,
) : CollectionItem() {

    override fun toJSONArray(): JSONArray {
        val result = JSONArray()
        result.put(contextID)
        result.put(eventID)
        result.put(timestamp)
        // The ordinal depends on CallState's declaration order, so reordering its constants
        // changes the emitted numbers.
        val stateNum = state.ordinal
        result.put(stateNum)
        return result
    }
}
