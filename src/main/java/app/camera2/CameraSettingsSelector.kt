/*
 * Chooses back-facing camera configurations. filterCameras narrows a camera list through up to
 * three isCameraSupported passes, each looser than the one before. selectCamera turns one camera
 * into a RenbeDexCameraInfo with preview, analysis and picture sizes, plus optional ultra-HD
 * analysis and picture sizes. Both paths follow the same size rules: exact matches against
 * SUPPORTED_SIZES first, otherwise a best-size search toward 1920x1080 at 16:9, and no fallback
 * for the picture size. autoFocusEnabled is read once from the settings and only decides whether
 * the first filter pass demands ultra-HD support.
 */
package app.camera2

import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo
import app.camera.CameraCapabilities
import app.camera.CameraCapabilityQueries
import app.camera.FocusMode
import app.resources2.SettingsFlags
import com.lanlazo.renbedex.core.RenbeDexCameraInfo
import com.lanlazo.renbedex.core.RenbeDexSettings

internal class CameraSettingsSelector constructor(
    cameraSettings: RenbeDexSettings.Camera
) : CameraSelector {

    companion object {
        /**
         * Ordered targets; the first entry, 1920x1080, is the target of every fallback best-size
         * search and the pixel-count floor in findUltraHdSize.
         */
        private val SUPPORTED_SIZES = listOf(Size(1920, 1080), Size(1280, 720))
        /**
         * Ultra-HD search target with the same ratio as ASPECT_RATIO (2688/1512 = 16/9).
         */
        private val ULTRAHD_SIZE = Size(2688, 1512)
        private val ASPECT_RATIO = Rational(16, 9)
        private val LENS_FACING: Int = CameraCharacteristics.LENS_FACING_BACK
    }
    /**
     * Read once at construction, so later changes to the settings object do not affect this
     * instance.
     */
    private val autoFocusEnabled =  SettingsFlags.isAutoFocusEnabled(cameraSettings)

    /**
     * Returns null for a camera that is not back-facing, or when preview, analysis or picture size
     * is still missing after the fallbacks.
     */
    override fun selectCamera(cameraInfo: Camera2CameraInfo) : RenbeDexCameraInfo? {
        val caps = CameraCapabilities(cameraInfo)
        if (caps.getFacing() != LENS_FACING) {
            return null
        }
        val focusModeSupport = CameraCapabilityQueries.createFocusModeSupport(caps.getFocusModes())
        // Any one of the three autofocus modes counts as autofocus support.
        val autoFocusSupported = focusModeSupport.isSupported(FocusMode.AUTO_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_PICTURE_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_VIDEO_FOCUS)

        val torchSupported = caps.hasTorch()
        val supportsAdvancedFeatures = CameraCapabilityQueries.supportsAdvancedCapture(
            caps.getHardwareLevel(), caps.getAvailableCapabilities()
        )
        val supportsHighHardwareLevel = CameraCapabilityQueries.isSupportedHardwareLevel(caps.getHardwareLevel())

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

        // True only when both preview and analysis matched exactly; it is fixed before the
        // fallback below, so it keeps recording the exact-match result.
        val specificResolutions = previewSize != null && analysisSize != null

        // maybe the supported sizes isn't found, let's fall back to default sizes
        if (!specificResolutions) {
            previewSize = previewSize ?: findDefaultSize(caps)
            analysisSize = analysisSize ?: CameraCapabilityQueries.findBestSize(
                caps.getImageAnalysisSizes(), SUPPORTED_SIZES[0], ASPECT_RATIO
            )
        }

        // Ultra-HD sizes are extras: they are searched only when the hardware qualifies, and stay
        // null otherwise or when findUltraHdSize rejects the result.
        val ultraHdAnalysisSize = if (supportsAdvancedFeatures) {
            findUltraHdSize(caps.getImageAnalysisSizes())
        } else {
            null
        }

        val ultraHdPictureSize = if (supportsHighHardwareLevel) {
            findUltraHdSize(caps.getPictureSizes())
        } else {
            null
        }

        // pictureSize has no fallback, so when it is null the whole result is null, even if
        // preview and analysis were found.
        return if (previewSize != null && analysisSize != null && pictureSize != null) {
            // The first flag needs both autofocus and exact preview and analysis matches; the
            // second reports autofocus alone.
            RenbeDexCameraInfo(
                autoFocusSupported && specificResolutions,
                autoFocusSupported,
                torchSupported,
                previewSize,
                analysisSize,
                pictureSize,
                caps.getHardwareLevel().toString(),
                CameraCapabilityQueries.facingName(caps.getFacing()),
                ultraHdAnalysisSize,
                ultraHdPictureSize
            )
        } else {
            null
        }

    }

    /**
     * Passes run from strictest to loosest and stop at the first non-empty result, so one list
     * never mixes cameras from different passes; it can still come back empty.
     */
    override fun filterCameras(cameraInfoList:List<Camera2CameraInfo> ): List<Camera2CameraInfo> {
        var supportedCameras = cameraInfoList.filter {isCameraSupported(it, focusRequired = true, forceSupportedSizes = true,requireHighResolution = autoFocusEnabled)}
        // Needed only with autoFocusEnabled, because otherwise the first pass already ran without
        // the high-resolution requirement.
        if (autoFocusEnabled && supportedCameras.isEmpty()) {
            // no camera met the high resolution requirement, retry without it
            supportedCameras = cameraInfoList.filter {isCameraSupported(it, focusRequired = true, forceSupportedSizes = true)}
        }
        // The last pass drops the focus check and the exact preview and analysis sizes, but
        // isCameraSupported still demands an exact picture size.
        if (supportedCameras.isEmpty()) {
            // No supported cameras, let's try to remove the requirement of
            // the target sizes
            supportedCameras = cameraInfoList.filter {isCameraSupported(it, focusRequired = false, forceSupportedSizes = false)}
        }

        return supportedCameras
    }

    /**
     * Searches for the best 16:9 size toward 2688x1512 and keeps it only if its pixel count is
     * strictly above that of 1920x1080, so a 1920x1080 result itself is rejected.
     */
    fun findUltraHdSize(availableSizes: List<Size>): Size? {
        val bestUltraHdSize = CameraCapabilityQueries.findBestSize(
            availableSizes, ULTRAHD_SIZE, ASPECT_RATIO
        )
        return if (bestUltraHdSize != null &&
            CameraCapabilityQueries.getPixelCount(bestUltraHdSize) > CameraCapabilityQueries.getPixelCount(SUPPORTED_SIZES[0])
        ) {
            bestUltraHdSize
        } else {
            null
        }
    }

    /**
     * Shared by selectCamera's preview fallback and by isCameraSupported's loose preview check, so
     * both apply the same rule.
     */
    fun findDefaultSize(caps: CameraCapabilities): Size? {
        // No exactly matching sizes, find one that has the same aspect ratio
        return CameraCapabilityQueries.findBestSize(
            caps.getPreviewSizes(), SUPPORTED_SIZES[0], ASPECT_RATIO
        )
    }

    /**
     * All five checks below must hold; requireHighResolution only tightens the analysis and
     * picture checks.
     */
    fun isCameraSupported(
        cameraInfo: Camera2CameraInfo,
        focusRequired: Boolean,
        forceSupportedSizes: Boolean,
        requireHighResolution: Boolean = false
    ): Boolean {

        val caps = CameraCapabilities(cameraInfo)

        // Supports the back camera
        val supportsFacing = caps.getFacing() == LENS_FACING

        val focusModeSupport = CameraCapabilityQueries.createFocusModeSupport(caps.getFocusModes())
        val supportsFocus = focusModeSupport.isSupported(FocusMode.AUTO_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_PICTURE_FOCUS) ||
                focusModeSupport.isSupported(FocusMode.CONTINUOUS_VIDEO_FOCUS)
        // With focusRequired false, focus support is ignored entirely.
        val supportsFocusRequirement = !focusRequired || supportsFocus

        // On high-end devices, retrieve extra high resolution
        val supportsAdvancedFeatures = CameraCapabilityQueries.supportsAdvancedCapture(
            caps.getHardwareLevel(), caps.getAvailableCapabilities()
        )
        val supportsHighHardwareLevel = CameraCapabilityQueries.isSupportedHardwareLevel(caps.getHardwareLevel())

        // Supports one of the resolutions
        val supportsPreviewSize = if (forceSupportedSizes) {
            SUPPORTED_SIZES.any {
                CameraCapabilityQueries.containsSize(caps.getPreviewSizes(), it)
            } // Display preview
        } else {
            // Loose mode accepts any preview size that findDefaultSize finds, the same search
            // selectCamera falls back to.
            findDefaultSize(caps) != null
        }
        // requireHighResolution is tested first, so when it is set the exact analysis size is not
        // checked, even if forceSupportedSizes is true.
        val supportsAnalysisSize = when {
            requireHighResolution -> {
                supportsAdvancedFeatures && findUltraHdSize(caps.getImageAnalysisSizes()) != null
            }
            forceSupportedSizes -> {
                SUPPORTED_SIZES.any {
                    CameraCapabilityQueries.containsSize(caps.getImageAnalysisSizes(), it)
                } // YUV frames
            }
            else -> {
                CameraCapabilityQueries.findBestSize(caps.getImageAnalysisSizes(), SUPPORTED_SIZES[0], ASPECT_RATIO) !=
                        null
            }
        }
        // An exact supported picture size is always needed, even when forceSupportedSizes is
        // false. This matches selectCamera, which has no picture fallback.
        val supportsPictureSize = if (!requireHighResolution) {
            SUPPORTED_SIZES.any {
                CameraCapabilityQueries.containsSize(caps.getPictureSizes(), it)
            } // JPEG
        } else {
            // High-resolution mode needs a high hardware level, an ultra-HD picture size and, as
            // in the other branch, an exact SUPPORTED_SIZES picture size.
            supportsHighHardwareLevel && findUltraHdSize(caps.getPictureSizes()) != null &&
                    SUPPORTED_SIZES.any {
                        CameraCapabilityQueries.containsSize(caps.getPictureSizes(), it)
                    }
        }
        return supportsFacing &&
                supportsFocusRequirement &&
                supportsPreviewSize &&
                supportsAnalysisSize &&
                supportsPictureSize
    }
}
