package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType

/**
 * Data Class for composable elements events
 */
class ElementEventData(
    override val hash: Int,
    val elementId: String,
    val type: ElementEventType,
    val value: String
): CollectorData(hash)
