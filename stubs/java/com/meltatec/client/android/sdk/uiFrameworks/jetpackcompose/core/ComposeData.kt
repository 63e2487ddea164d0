// Stand-in for the SDK's Jetpack Compose data helpers (the SDK is not served by the registry): the
// key and touch data the bcTracker modifier publishes, the element kinds that hold private text,
// are text or are layouts, and the conversion of each published datum into the model its collector
// takes.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementModel
import com.meltatec.client.android.sdk.common.collection.collectors.key.KeyEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchEventModel

class KeyEventData(
    override val hash: Int,
    val elementId: String,
    val character: Char
) : CollectorData(hash)

class TouchEventData(
    override val hash: Int,
    val event: MotionEvent
) : CollectorData(hash)

private val textTypes = setOf(ComposeElementType.Text.name, ComposeElementType.TextField.name, ComposeElementType.OutlinedTextField.name, ComposeElementType.ClickableText.name)

private val privateDataTypes = setOf(ComposeElementType.TextField.name, ComposeElementType.OutlinedTextField.name)

private val layoutTypes = setOf(ComposeElementType.Surface, ComposeElementType.Box, ComposeElementType.Column, ComposeElementType.Row)

fun isTextView(type: String?): Boolean = type in textTypes

fun isRemovePrivateData(type: String?): Boolean = type in privateDataTypes

fun isLayout(elementType: ComposeElementType): Boolean = elementType in layoutTypes

/**
 * A shorter text than before means characters were deleted.
 */
fun isBackspace(previousLength: Int, currentLength: Int): Boolean = currentLength < previousLength

fun CollectorData.getCollectionItem(): CollectionItem = when (this) {
    is ElementData -> ElementModel(
        hash = hash,
        type = name,
        id = id,
        elementValue = value,
        left = location.first.toInt(),
        top = location.second.toInt(),
        width = size?.width ?: 0,
        height = size?.height ?: 0
    )
    is ElementEventData -> ElementEventModel(hash, elementId, type, value)
    is KeyEventData -> KeyEventModel(hash, elementId, character.toString())
    is TouchEventData -> TouchEventModel(hash, event, System.currentTimeMillis())
}
