/*
 * Reads Camera2 characteristics through CameraX interop and picks output sizes from them. The
 * getters turn absent characteristics into empty lists, false or Int.MAX_VALUE, so callers get no
 * null from them. Size selection flows from findBestSize through isAcceptableResolution to
 * matchesAspectRatio and isAspectRatioCompatible, which tolerate dimensions padded to multiples of
 * 16. Other helpers turn raw integer values into support decisions or labels.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.util.Rational
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo

@SuppressLint("UnsafeOptInUsageError")
internal object CameraCapabilityQueries {
    internal fun hasCamera(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Any CameraHardwareLevel other than these four gives false.
     */
    internal fun isSupportedHardwareLevel(hardwareLevel: CameraHardwareLevel): Boolean =
        hardwareLevel in listOf(
            CameraHardwareLevel.LEGACY,
            CameraHardwareLevel.LIMITED,
            CameraHardwareLevel.FULL,
            CameraHardwareLevel.LEVEL_3
        )

    /**
     * FULL and LEVEL_3 always qualify, LIMITED only with the BURST_CAPTURE capability, and LEGACY
     * never does.
     */
    internal fun supportsAdvancedCapture(
        hardwareLevel: CameraHardwareLevel,
        cameraCapabilitiesList: List<Int>
    ): Boolean =
        hardwareLevel in listOf(CameraHardwareLevel.FULL, CameraHardwareLevel.LEVEL_3)
                || (hardwareLevel == CameraHardwareLevel.LIMITED
                && cameraCapabilitiesList.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE))

    fun getAvailableCapabilities(cameraInfo: Camera2CameraInfo): List<Int> =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)?.toList()
            ?: emptyList()

    /**
     * Int.MAX_VALUE matches no facing constant, so facingName reports a missing value as UNKNOWN.
     */
    fun getLensFacing(cameraInfo: Camera2CameraInfo): Int =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.LENS_FACING) ?: Int.MAX_VALUE

    fun getHardwareLevel(cameraInfo: Camera2CameraInfo): CameraHardwareLevel =
        CameraHardwareLevel.fromValue(
            cameraInfo.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: Int.MAX_VALUE
        )

    fun getAutoFocusModes(cameraInfo: Camera2CameraInfo): List<Int> =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.toList()
            ?: emptyList()

    fun getPreviewSizes(cameraInfo: Camera2CameraInfo): List<Size> =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)?.toList() ?: emptyList()

    fun getOutputSizes(cameraInfo: Camera2CameraInfo, imageFormat: Int): List<Size> =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.run {
            // Sizes are only requested for a format the stream map lists; an unlisted format or a
            // missing map gives an empty list.
            if (this.outputFormats.contains(imageFormat)) {
                getOutputSizes(imageFormat).toList()
            } else {
                emptyList()
            }
        } ?: emptyList()

    fun hasFlash(cameraInfo: Camera2CameraInfo): Boolean =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

    fun Size.getPixelCount(): Int = width * height

    /**
     * The extension and this function both compile to a JVM method getPixelCount taking a Size, so
     * the JvmName keeps their signatures apart.
     */
    @JvmName("pixelCountOf")
    fun getPixelCount(size: Size): Int = size.getPixelCount()

    /**
     * When both sides are multiples of 16, it first treats height minus 16 as the fixed side, then
     * width minus 16 against the inverted ratio; otherwise only a side that is a multiple of 16
     * may vary. For 1920x1088 at 16:9 the first test takes 1072 and expects 1072*16/9 ≈ 1905.8,
     * inside (1904, 1936), so it matches.
     */
    private fun matchesAspectRatio(resolution: Size, aspectRatio: Rational): Boolean {

        var resWidth = resolution.width
        var resHeight = resolution.height
        val inverse = Rational(aspectRatio.denominator, aspectRatio.numerator)
        if (resWidth % 16 == 0 && resHeight % 16 == 0) {
            //using aspect ratio
            return if (isAspectRatioCompatible(
                    Math.max(0, resHeight - 16),
                    resWidth,
                    aspectRatio
                )
            ) {
                true
            } else {
                isAspectRatioCompatible(Math.max(0, resWidth - 16), resHeight, inverse)
            }

        } else if (resWidth % 16 == 0) {
            return isAspectRatioCompatible(resHeight, resWidth, aspectRatio)
        } else if (resHeight % 16 == 0) {
            return isAspectRatioCompatible(resWidth, resHeight, inverse)
        } else {
            return false
        }
    }

    /**
     * The expected varying side is fixed*numerator/denominator, accepted only strictly inside that
     * window, whose lower end is clamped at 0.
     */
    private fun isAspectRatioCompatible(fixed: Int, varying: Int, ratio: Rational): Boolean {
        //num/denom = var/fixed ==> var = num * fixed/denom
        if (varying % 16 != 0) return false
        val varDouble = (fixed * ratio.numerator).toDouble() / ratio.denominator
        //accepts a tolerance of 16 pixels on either side
        return varDouble > Math.max(0, varying - 16) && varDouble < varying + 16
    }

    private fun isAcceptableResolution(resolution: Size, aspectRatio: Rational): Boolean {
        //resolutions with fewer pixels than 640x480 are dropped
        val threshold = Size(640, 480)
        // 640x480 is 307200 pixels; Rational equality compares reduced fractions, so 1280x720
        // equals 16:9 without the multiple-of-16 checks.
        return if (resolution.getPixelCount() >= threshold.getPixelCount()) {
            aspectRatio == Rational(resolution.width, resolution.height) || matchesAspectRatio(
                resolution,
                aspectRatio
            )
        } else {
            false
        }
    }

    /**
     * Only pixel counts are compared with maxSize, so a size wider or taller than maxSize still
     * passes if its area fits. The result is the largest acceptable size, or null when none passes
     * or the list is empty.
     */
    fun findBestSize(
        supportedSizes: List<Size>,
        maxSize: Size,
        targetAspectRatio: Rational
    ): Size? {
        //largest sizes first
        return supportedSizes
            .sortedByDescending { it.getPixelCount() }
            .filter { size ->
                size.getPixelCount() <= maxSize.getPixelCount()
            }
            .find { size ->
                isAcceptableResolution(size, targetAspectRatio)
            }
    }

    /**
     * The order of prioritizedTargetSizes decides: the first target present in supportedSizes
     * wins, and null means none is supported.
     */
    fun findFirstSupportedTarget(
        supportedSizes: List<Size>,
        prioritizedTargetSizes: List<Size>
    ): Size? = prioritizedTargetSizes.find { it in supportedSizes }

    /**
     * convert a value from [getLensFacing] to a readable string
     */
    fun facingName(facingDirection: Int) =
        when (facingDirection) {
            CameraCharacteristics.LENS_FACING_BACK -> "BACK"
            CameraCharacteristics.LENS_FACING_FRONT -> "FRONT"
            CameraCharacteristics.LENS_FACING_EXTERNAL -> "EXTERNAL"
            else -> "UNKNOWN"
        }

    fun containsSize(supportedSizes: List<Size>, targetSize: Size): Boolean =
        supportedSizes.contains(targetSize)

    fun supportsFocusMode(
        focusMode: Int,
        cameraInfo: Camera2CameraInfo
    ): Boolean =
        getAutoFocusModes(cameraInfo).contains(focusMode)

    fun createFocusModeSupport(supportedFocusModes: List<Int>): FocusModeSupport =
        FocusModeSupport(supportedFocusModes)

    /**
     * Maps each FocusMode to its CONTROL_AF_MODE constant and checks the stored list; the when is
     * exhaustive, so a new FocusMode value needs a branch here.
     */
    class FocusModeSupport
    internal constructor(
        private val focusModes: List<Int>
    ) {
        fun isSupported(focusMode: FocusMode): Boolean =
            when (focusMode) {
                FocusMode.AUTO_FOCUS ->
                    focusModes.contains(CameraCharacteristics.CONTROL_AF_MODE_AUTO)
                FocusMode.CONTINUOUS_VIDEO_FOCUS ->
                    focusModes.contains(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
                FocusMode.CONTINUOUS_PICTURE_FOCUS ->
                    focusModes.contains(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            }
    }

}
