/*
 * Gathers hardware specifications for each camera ID the camera manager reports and wraps them in
 * a CameraSpecsModel. runCollection lists the camera IDs, reads each camera's characteristics, and
 * builds one CameraSpec per camera, using getAvailableFpsRanges to turn frame-rate ranges into
 * FpsRange values. A failure reading one camera drops only that camera, while a failure listing
 * the cameras makes the whole collection return null.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.moduleFeature.OnDemandCollectorFeature

internal class CameraSpecsCollector(private val cameraManager: CameraManager) : OnDemandCollectorFeature<CameraSpecsModel>() {
    private fun getAvailableFpsRanges(cameraCharacteristics: CameraCharacteristics): List<FpsRange> {
        // When the key is absent, the result is an empty list rather than null. Each range keeps
        // its bounds, so a range of 15 to 30 becomes FpsRange(15, 30).
        val fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        return fpsRanges?.map { FpsRange(it.lower, it.upper) }?.toList() ?: emptyList()
    }

    override val collectorID: CollectorID = CollectorID.CameraSpecs

    override val friendlyName: String = "camera_specs"

    override val configKey: ConfigKeys = ConfigKeys.enableCameraSpecsFeature

    override fun runCollection(): CameraSpecsModel? {
        return try {
            val cameraIds = cameraManager.cameraIdList
            // A device without cameras yields an empty model rather than null, so it can be told
            // apart from a failed collection.
            if (cameraIds.isEmpty()) {
                Log.logger.debug("No cameras found on device")
                CameraSpecsModel(emptyList())
            } else {
                // mapNotNull drops skipped or failed cameras, so the result can be shorter than
                // cameraIds.
                val cameras = cameraIds.mapNotNull { cameraId ->
                    try {
                        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                        // Lens facing and hardware level are required. If either is missing, the
                        // camera is skipped without a log entry.
                        val lensType = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                            ?: return@mapNotNull null
                        val hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                            ?: return@mapNotNull null

                        // Sensor size and pixel array size are optional. When either is missing,
                        // its width and height are stored as null instead of skipping the camera.
                        val sensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                        val sensorPixelArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                        val fpsRanges = getAvailableFpsRanges(cameraCharacteristics)
                        CameraSpec(
                            cameraId = cameraId,
                            lensFacing = lensType,
                            hardwareLevel = hardwareLevel,
                            sensorWidth = sensorSize?.width,
                            sensorHeight = sensorSize?.height,
                            resolutionWidth = sensorPixelArraySize?.width,
                            resolutionHeight = sensorPixelArraySize?.height,
                            fpsRanges = fpsRanges
                        )
                    } catch (ex: Exception) {
                        // The error is logged and this camera is left out, while the remaining IDs
                        // are still processed.
                        Log.logger.error("Failed to get camera characteristics for camera $cameraId", ex)
                        null
                    }
                }

                CameraSpecsModel(cameras)
            }
        } catch (ex: Exception) {
            // This catches failures outside the per-camera block, such as reading cameraIdList.
            Log.logger.error("An error occurred while collecting camera specifications", ex)
            null
        }
    }
}
