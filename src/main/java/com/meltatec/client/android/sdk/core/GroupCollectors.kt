/*
 * Lists the collector group IDs that make up the elements group.
 */
package com.meltatec.client.android.sdk.core

object GroupCollectors {

    val elementsGroupIds = listOf(
        "elements", "element_events", "touch_events", "key_events", "clipboard_events"
    )
}
