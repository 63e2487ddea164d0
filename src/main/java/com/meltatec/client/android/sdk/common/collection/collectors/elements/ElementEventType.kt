/*
 * Lists the element event kinds as plain constants, with no values or behavior attached.
 */
package com.meltatec.client.android.sdk.common.collection.collectors.elements

enum class ElementEventType {
    INPUT,
    INITIAL,
    FOCUS,
    BLUR,
    CHANGE,
    CLICK,
    SUBMIT
}
