/*
 * Holds a fixed snapshot of one camera's capabilities: preview, YUV analysis and JPEG picture
 * sizes, autofocus modes, torch presence, lens facing, hardware level and capability flags. The
 * secondary constructor fills every field in one pass through CameraCapabilityQueries. The getters
 * return the stored values, so later reads never query the camera again.
 */
package app.camera

import android.graphics.ImageFormat
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo

internal data class CameraCapabilities(
    private val previewSizes: List<Size>,
    private val imageAnalysisSizes: List<Size>,
    private val pictureSizes: List<Size>,
    private val focusModes: List<Int>,
    private val hasTorch: Boolean,
    private val facing: Int,
    private val hardwareLevel: CameraHardwareLevel,
    private val availableCapabilities: List<Int>
) {
    /**
     * Each size, mode and capability query yields an empty list when its characteristic is
     * missing, torch falls back to false and facing to Int.MAX_VALUE.
     */
    constructor(cameraInfo: Camera2CameraInfo) : this(
        previewSizes = CameraCapabilityQueries.getPreviewSizes(cameraInfo),
        imageAnalysisSizes = CameraCapabilityQueries.getOutputSizes(cameraInfo, ImageFormat.YUV_420_888),
        pictureSizes = CameraCapabilityQueries.getOutputSizes(cameraInfo, ImageFormat.JPEG),
        focusModes = CameraCapabilityQueries.getAutoFocusModes(cameraInfo),
        hasTorch = CameraCapabilityQueries.hasFlash(cameraInfo),
        facing = CameraCapabilityQueries.getLensFacing(cameraInfo),
        hardwareLevel = CameraCapabilityQueries.getHardwareLevel(cameraInfo),
        availableCapabilities = CameraCapabilityQueries.getAvailableCapabilities(cameraInfo)
    )

    // The selectors read the snapshot through these calls.
    fun getPreviewSizes() = previewSizes
    fun getImageAnalysisSizes() = imageAnalysisSizes
    fun getPictureSizes() = pictureSizes
    fun getFocusModes() = focusModes
    fun hasTorch() = hasTorch
    fun getFacing() = facing
    fun getHardwareLevel() = hardwareLevel
    fun getAvailableCapabilities() = availableCapabilities
}
