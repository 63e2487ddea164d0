/*
 * Holds one application lifecycle event and writes its context, event ID, timestamp and location
 * as a flat JSON array.
 */
package com.meltatec.client.android.sdk.collection.collectors.application

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

internal class ApplicationEventModel(val contextID: Int, val eventID: Long, val timestamp: Long, val applicationLocation: ApplicationLocation) :
    CollectionItem()
{
    override fun toJSONArray(): JSONArray
    {
        val arr = JSONArray()
        arr.put(contextID)
        arr.put(eventID)
        arr.put(timestamp)
        // The location is written as the enum ordinal, so reordering ApplicationLocation constants
        // changes the values produced.
        arr.put(applicationLocation.ordinal)
        return arr
    }
}
