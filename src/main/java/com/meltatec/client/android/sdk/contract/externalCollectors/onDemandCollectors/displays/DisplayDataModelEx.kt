/*
 * Holds one display's pixel width and height, its x and y densities, and its name.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.displays

public data class DisplayDataModelEx(
    val width: Int,
    val height: Int,
    val xdpi: Float,
    val ydpi: Float,
    val name: String
)
