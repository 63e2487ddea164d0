/*
 * Value holder for the x and y position of one long press.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.longPressEvent

data class LongPressEventModelEx(
    val x: Float,
    val y: Float
)
