// Stand-in for the SDK's external touch event model (the SDK is not served by the registry): one
// pointer of a touch as the host app reports it; the collector masks its coordinates.
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.touchEvents

data class TouchEventModelEx(
    val x: Float,
    val y: Float,
    val size: Float,
    val recognitionState: Int,
    val hash: Int,
    val pointerID: Int,
    val touchSizeMajor: Double,
    val touchSizeMinor: Double,
    val touchPressure: Float,
    val sourceType: Int,
    val touchAreaOrientation: Double
)
