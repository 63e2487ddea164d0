/*
 * Holds the screen width and height as Int and the x and y density as Float.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.display

data class DisplayModelEx(
    val width: Int,
    val height: Int,
    val xdpi: Float,
    val ydpi: Float,
)
