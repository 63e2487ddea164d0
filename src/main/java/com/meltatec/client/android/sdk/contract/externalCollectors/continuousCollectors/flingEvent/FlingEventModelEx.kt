/*
 * Value holder for one fling: its start point and its velocity on each axis.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.flingEvent

data class FlingEventModelEx(
    val startX: Float,
    val startY: Float,
    val velocityX: Float,
    val velocityY: Float
)
