/*
 * Holds one element event's type, hash, length and value, with no logic.
 */
package com.meltatec.client.android.sdk.collection.collectors.elements

import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType

class ElementEventData(
    val type: ElementEventType,
    val hash: Int,
    val length: Int,
    val elementValue: String
)
