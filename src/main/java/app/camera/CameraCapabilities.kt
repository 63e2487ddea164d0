package app.camera

import android.graphics.ImageFormat
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo

/**
 * A snapshot of one camera's characteristics, read once when built.
 */
internal data class CameraCapabilities(
    val previewSizes: List<Size>,
    val imageAnalysisSizes: List<Size>,
    val pictureSizes: List<Size>,
    val focusModes: List<Int>,
    val hasTorch: Boolean,
    val facing: Int,
    val hardwareLevel: CameraHardwareLevel,
    val availableCapabilities: List<Int>
) {
    /**
     * Missing characteristics become empty lists, false, or Int.MAX_VALUE for facing. The JPEG and
     * YUV size lists are empty when the camera does not offer that format.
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
}
