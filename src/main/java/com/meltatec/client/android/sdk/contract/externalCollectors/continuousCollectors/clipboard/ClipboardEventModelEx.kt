/*
 * Holds one clipboard event from an app-supplied collector: its type and the possibly null
 * clipboard text.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.clipboard

import com.meltatec.client.android.sdk.collection.collectors.clipboard.ClipEventType

data class ClipboardEventModelEx (
    val eventType : ClipEventType,
    val text : String?
)
