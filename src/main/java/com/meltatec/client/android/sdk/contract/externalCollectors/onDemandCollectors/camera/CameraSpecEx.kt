/*
 * Per-camera values from a subclass; the nullable sensor and resolution sizes are passed through
 * to CameraSpec unchanged.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.camera

data class CameraSpecEx(
    val cameraId: String,
    val lensFacing: Int,
    val hardwareLevel: Int,
    val sensorWidth: Float?,
    val sensorHeight: Float?,
    val resolutionWidth: Int?,
    val resolutionHeight: Int?,
    val fpsRanges: List<FpsRangeEx>
)
