// Stand-in for the SDK's accessibility event model (the SDK is not served by the registry): whether
// accessibility and touch exploration are on, as the host app reports them.
package com.meltatec.client.android.sdk.collection.collectors.accessibility

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

internal class AccessibilityEventModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val isAccessibility: Boolean,
    val isTouchExploration: Boolean
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(isAccessibility)
        put(isTouchExploration)
    }
}
