/*
 * Offers a looser back-camera choice than the settings-based selector. It adds 640x480 to the
 * exact-match sizes, never requires autofocus and passes no ultra-HD sizes. The picture size
 * always comes from an exact match. Its width-to-height ratio then drives the best-size search for
 * preview and analysis when they lack exact matches. filterCameras keeps the cameras that pass
 * isCameraSupported with exact sizes, and only if none do, those that pass with the ratio-based
 * search.
 */
package app.camera2

import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo
import app.camera.CameraCapabilities
import app.camera.CameraCapabilityQueries
import app.camera.FocusMode
import com.lanlazo.renbedex.core.RenbeDexCameraInfo

internal class FallbackCameraSelector: CameraSelector {

    companion object {
        /**
         * 640x480 is a 4:3 size, so the ratio derived from the picture need not be 16:9, while
         * 1920x1080 stays the best-size target.
         */
        private val SUPPORTED_SIZES = listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480))
        private val LENS_FACING: Int = CameraCharacteristics.LENS_FACING_BACK
    }

    override fun selectCamera(cameraInfo: Camera2CameraInfo) : RenbeDexCameraInfo? {
        val caps = CameraCapabilities(cameraInfo)
        if (caps.getFacing() != LENS_FACING) {
            return null
        }

        val focusModeSupport = CameraCapabilityQueries.createFocusModeSupport(caps.getFocusModes())
        val autoFocusSupported = focusModeSupport.isSupported(FocusMode.AUTO_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_PICTURE_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_VIDEO_FOCUS)

        val torchSupported = caps.hasTorch()

        // Find the first supported image analysis size, or the first size that aspect ratio match
        // a supported one
        var previewSize = CameraCapabilityQueries.findFirstSupportedTarget(
            caps.getPreviewSizes(), SUPPORTED_SIZES
        ) // Display preview
        var analysisSize = CameraCapabilityQueries.findFirstSupportedTarget(
            caps.getImageAnalysisSizes(), SUPPORTED_SIZES
        ) // YUV frames
        val pictureSize = CameraCapabilityQueries.findFirstSupportedTarget(
            caps.getPictureSizes(), SUPPORTED_SIZES
        ) // JPEG

        // Records whether preview and analysis both matched exactly before any fallback; it is
        // passed as the first flag without being combined with autofocus.
        val specificResolutions = previewSize != null && analysisSize != null

        // maybe the supported sizes isn't found, let's fall back the aspect ratio
        var aspectRatio = if (pictureSize != null) {
            Rational(pictureSize.width, pictureSize.height)
        } else {
            null
        }
        // With no picture size there is no ratio and no fallback; the result is null in that case
        // anyway, because pictureSize is required.
        if (!specificResolutions && aspectRatio != null) {
            previewSize = previewSize
                ?: CameraCapabilityQueries.findBestSize(
                    caps.getPreviewSizes(), SUPPORTED_SIZES[0], aspectRatio
                )
            analysisSize = analysisSize
                ?: CameraCapabilityQueries.findBestSize(
                    caps.getImageAnalysisSizes(), SUPPORTED_SIZES[0], aspectRatio
                )
        }

        // Only eight arguments are given here, with no ultra-HD analysis or picture size.
        return if (previewSize != null && analysisSize != null && pictureSize != null) {
            RenbeDexCameraInfo(
                specificResolutions,
                autoFocusSupported,
                torchSupported,
                previewSize,
                analysisSize,
                pictureSize,
                caps.getHardwareLevel().toString(),
                CameraCapabilityQueries.facingName(caps.getFacing())
            )
        } else {
            null
        }

    }

    /**
     * Exact sizes are tried first; the ratio-based pass runs only when no camera qualified, and
     * the returned list may be empty.
     */
    override fun filterCameras(cameraInfoList:List<Camera2CameraInfo> ): List<Camera2CameraInfo> {
        var supportedCameras = cameraInfoList.filter { isCameraSupported(it, forceSupportedSizes = true) }

        if (supportedCameras.isEmpty()) {
            // No supported cameras, let's try to remove the requirement of
            // the target sizes
            supportedCameras = cameraInfoList.filter { isCameraSupported(it, forceSupportedSizes = false) }
        }

        return supportedCameras
    }

    /**
     * Makes no focus check; the picture size is always checked by exact match, whichever mode is
     * used.
     */
    fun isCameraSupported(cameraInfo: Camera2CameraInfo, forceSupportedSizes: Boolean): Boolean {

        val caps = CameraCapabilities(cameraInfo)

        // Supports Jpeg
        val supportsPictureFormat = SUPPORTED_SIZES.any{ CameraCapabilityQueries.containsSize(caps.getPictureSizes(), it) }

        // Supports the back camera
        val supportsFacing = caps.getFacing() == LENS_FACING

        // Supports the supported size for the Jpeg format
        var supportedSize = CameraCapabilityQueries.findFirstSupportedTarget(
            caps.getPictureSizes(), SUPPORTED_SIZES
        ) // JPEG

        // maybe the supported sizes isn't found, let's fall back the aspect ratio
        var aspectRatio = if (supportedSize != null) {
            Rational(supportedSize.width, supportedSize.height)
        } else {
            null
        }

        // Supports one of the resolutions
        val supportsPreviewSize = if (forceSupportedSizes) {
            SUPPORTED_SIZES.any { CameraCapabilityQueries.containsSize(caps.getPreviewSizes(), it) }
        } else {
            aspectRatio != null && CameraCapabilityQueries.findBestSize(caps.getPreviewSizes(), SUPPORTED_SIZES[0], aspectRatio) != null
        }
        val supportsAnalysisSize = if (forceSupportedSizes) {
            SUPPORTED_SIZES.any { CameraCapabilityQueries.containsSize(caps.getImageAnalysisSizes(), it) }
        } else {
            aspectRatio != null && CameraCapabilityQueries.findBestSize(caps.getImageAnalysisSizes(), SUPPORTED_SIZES[0], aspectRatio) != null
        }

        return supportsFacing && supportsPreviewSize && supportsPictureFormat && supportsAnalysisSize
    }
}
