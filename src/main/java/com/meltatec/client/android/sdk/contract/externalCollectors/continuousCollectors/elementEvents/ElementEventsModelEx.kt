/*
 * Holds one element event's raw input: its type, element hash, element ID and unmasked value.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.elementEvents

import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType

data class ElementEventsModelEx(val type: ElementEventType, val hash: Int, val elementID: String, val elementValue:String)
