/*
 * Contract for selectors that filter a camera list and map one camera to a nullable
 * RenbeDexCameraInfo.
 */
package app.camera2

import androidx.camera.camera2.interop.Camera2CameraInfo
import com.lanlazo.renbedex.core.RenbeDexCameraInfo

interface CameraSelector {
    fun selectCamera(cameraInfo: Camera2CameraInfo) : RenbeDexCameraInfo?
    fun filterCameras(cameraInfoList:List<Camera2CameraInfo>): List<Camera2CameraInfo>
}
