/*
 * Raw tap coordinates, which the tap collector masks before queueing an event.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.tapEvent

data class TapEventModelEx(
    val x: Float,
    val y: Float
)
