package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.events.BcTrackerEvent
import kotlin.math.abs

/**
 * This method enables the collection of data from every composable element
 *
 * @param elementTypeType: enum, each element should be mapped to specific type
 * @param elementId: String, to identify the element
 * @param value: optional parameter, should be passed for input elements like text fields, etc..
 */
fun Modifier.bcTracker(
    elementTypeType: ComposeElementType,
    elementId: String,
    value: Any? = null
): Modifier = collect(elementTypeType, elementId, value)

@PublishedApi
internal fun Modifier.collect(
    elementType: ComposeElementType,
    elementId: String,
    state: Any?
): Modifier = composed {
    // Stays null until the first effect runs, so any event published before then uses hash 0.
    val elementHashCode = remember { mutableStateOf<Int?>(null) }
    val elementSize = remember { mutableStateOf<IntSize?>(null) }

    val lastState = remember { mutableStateOf<Any?>(null) }

    // Keyed on the hash, so setting it reruns this effect once; both guards are already filled and
    // nothing changes.
    DisposableEffect(elementHashCode.value) {
        if (elementHashCode.value == null) {
            elementHashCode.value = abs((elementId.hashCode()))
        }
        // Seeds the baseline with the first value's text, so the initial value is never reported
        // as typing.
        if (lastState.value == null) {
            lastState.value = (state.toString())
        }
        onDispose {}
    }

/*
Write Permission Observation:
Catch the character that was inserted and store this single character in the KeyEvent event data.
Remove Permission Observation:
Catch that the input was deleted and mark the special character '\b' (backspace) in the KeyEvent event data (don't care where the deletion happened).
**/
    DisposableEffect(state) {
        // Nothing is published until the first layout has set the size; earlier changes keep the
        // old baseline.
        if (state != null && elementSize.value != null) {

            // Compares string forms, so values whose text is equal count as unchanged.
            if (state.toString() != lastState.value.toString()) {
                BCTrackerEventBus.publish(
                    BcTrackerEvent(
                        CollectorID.JetpackComposeKeyEvents,
                        KeyEventData(
                            elementHashCode.value ?: 0,
                            elementId,
                            if (isBackspace(
                                    lastState.value.toString().length,
                                    state.toString().length
                                )
                            ) '\b' else state.toString().getNewChar(lastState.value.toString())
                        ).getCollectionItem()
                    )
                )

                // Moves the baseline so the next change is diffed against this text.
                lastState.value = state.toString()

                BCTrackerEventBus.publish(
                    BcTrackerEvent(
                        CollectorID.JetpackComposeElementEvents,
                        ElementEventData(
                            elementHashCode.value ?: 0,
                            elementId,
                            ElementEventType.INPUT,
                            state.toString()
                        ).getCollectionItem()
                    )
                )
            }
        }
        onDispose {}
    }
    // Only the first layout is published; later moves or resizes are not reported again.
    onGloballyPositioned {
        if (elementSize.value == null) {
            elementSize.value = it.size
            BCTrackerEventBus.publish(
                BcTrackerEvent(
                    CollectorID.JetpackComposeElements,
                    ElementData(
                        elementHashCode.value ?: 0,
                        elementSize.value,
                        Pair(it.positionInWindow().x, it.positionInWindow().y),
                        elementType.toString(),
                        elementId,
                        state.toString()
                    ).getCollectionItem()
                )
            )
        }
    }.pointerInteropFilter {
        // Elements for which isLayout returns true publish no touch events.
        if (!isLayout(elementType)) {
            BCTrackerEventBus.publish(
                BcTrackerEvent(
                    CollectorID.JetpackComposeTouchEvents,
                    TouchEventData(
                        elementHashCode.value ?: 0,
                        it
                    ).getCollectionItem()
                )
            )
        }
        // Returning false leaves the event unconsumed, so the element's own handlers still receive
        // it.
        false
    }.onFocusChanged {
        // Only gaining focus is published; losing focus is ignored.
        if (it.hasFocus && !isLayout(elementType)) {
            BCTrackerEventBus.publish(
                BcTrackerEvent(
                    CollectorID.JetpackComposeElementEvents,
                    ElementEventData(
                        elementHashCode.value ?: 0,
                        elementId,
                        ElementEventType.FOCUS,
                        state.toString()
                    ).getCollectionItem()
                )
            )
        }
    }
}

/**
 * Returns the first character that differs from state at the same index, else the last one: "abXc"
 * vs "abc" gives 'X', "abc" vs "ab" gives 'c'. Throws on an empty receiver.
 */
fun String.getNewChar(state: String): Char {
    var i = 0
    for (c in this) {
        if (i < state.length && c != state[i++]) return c
    }
    return last()
}
