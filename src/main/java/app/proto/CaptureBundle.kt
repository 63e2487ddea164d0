package app.proto

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Size
import com.google.protobuf.kotlin.toByteString
import com.lanlazo.renbedex.controller.iad.checker.IadChecker

/**
 * Builds the encrypted [BundleMessage] from the captured images and device details.
 */
class CaptureBundle(context: Context) {

    /**
     * Camera sizes, app version and the checker are read once per instance and reused for every
     * bundle built.
     */
    private val cameras: List<ImageSize> = listFrontCameraSizes(context)
    private val appVersion = readAppVersion(context)
    private val iadChecker = IadChecker(context)

    /**
     * Builds the bundle and encrypts it.
     *
     * @param firstImage bytes of the first image
     * @param secondImage bytes of the second image
     * @param imageSize the original size of the images
     * @param firstImageTimestamp timestamp of the first image
     * @param secondImageTimestamp timestamp of the second image
     * @param jpegQuality JPEG quality of the images
     * @param startCaptureMs time at which the capture started
     * @param internalEncryptionOptions options for encrypting the bundle
     * @param imageGrid image grid values added to the bundle, if any
     */
    fun buildBundle(
        firstImage: ByteArray,
        secondImage: ByteArray,
        imageSize: Size,
        firstImageTimestamp: Long,
        secondImageTimestamp: Long,
        jpegQuality: Int,
        startCaptureMs: Long,
        internalEncryptionOptions: EncryptionOptions,
        imageGrid: Iterable<Long?>?,
    ): ByteArray {
        val builder = BundleMessage.newBuilder().apply {
            imageGrid?.let { addAllImageGrid(it) }

            val safeImageOptions = ImageOptions.newBuilder()
                .setType(ImageFormat.JPEG)
                .setQuality(jpegQuality)
            // A failing integrity check is reported as invalid
            val safeSecurityCheck = runCatching { iadChecker.isGenuine() || SecurityCheck.check() }
            setImageOptions(safeImageOptions.build())
            // The bundle timestamp is in whole seconds, truncated by integer division, e.g.
            // 1_700_000_000_999 ms becomes 1_700_000_000.
            setTimestamp(System.currentTimeMillis().div(1000))
            setFirstImage(firstImage.toByteString())
            setSecondImage(secondImage.toByteString())
            // SecurityCheck.check() runs only when isGenuine() returns false, so the bundle is
            // valid if either check passes.
            setIntegrity(IntegrityCheck.newBuilder().setValid(safeSecurityCheck.getOrDefault(false)).build())
            setPlatform(BundleMessage.Platform.ANDROID)
            val frame = Frame.newBuilder()
            val os = Os.newBuilder()
            os.name = "Android"
            os.version = "API ${Build.VERSION.SDK_INT}"
            frame.setHeight(imageSize.height)
            frame.setWidth(imageSize.width)
            frame.setOs(os.build())
            val device =  Device.newBuilder()
                .setManufacturer(Build.MANUFACTURER)
                .setType("Mobile")
                .setModel(Build.MODEL)
            frame.setDevice(device.build())
            val timing = Timing.newBuilder().apply {
                startTime = firstImageTimestamp
                endTime = secondImageTimestamp
                captureStart = startCaptureMs
                // This value stays in milliseconds, unlike the bundle timestamp, and is read
                // later, so the two can differ.
                now = System.currentTimeMillis()
            }
            frame.setTiming(timing.build())
            frame.setCameras(Cameras.newBuilder().setList(cameras).build())
            // The display is always reported as portrait with rotation 0, whatever the device
            // orientation is.
            val display = Display.newBuilder().also { d ->
                d.orientation = Orientation.PORTRAIT
                d.rotation = 0
            }
            frame.setDisplay(display.build())
            setFrame(frame.build())
            setBundleType(BundleMessage.BundleType.PHOTO)

            // versionName can be null, and protobuf setters reject null, so the field is left
            // unset then.
            appVersion?.let { setAppVersion(it) }
        }.build()


        // Encrypt the serialized bundle
        val secretBundle = BundleEncryptor.encrypt(builder.toByteArray(), internalEncryptionOptions)

        return secretBundle
    }

    companion object {
        /**
         * Text displayed in [Logcat]
         */
        internal val TAG = CaptureBundle::class.simpleName
    }

    /**
     * Reads the app version from the package information. Returns `null` in the event that the
     * package is not found or versionName is not set.
     */
    fun readAppVersion(context: Context) = try {
        val packageName = context.packageName
        // Flags of 0 request only the basic package info, which is enough for versionName.
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        packageInfo.versionName
    } catch (exceptions: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * @return A list of the YUV_420_888 output sizes of all front-facing cameras as [ImageSize].
     */
    fun listFrontCameraSizes(context: Context): List<ImageSize> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // Sizes from all front cameras are joined into one list, keeping duplicates. The list is
        // empty when there is no front camera.
        return manager.cameraIdList.flatMap { id ->
            val cameraCharacteristics = manager.getCameraCharacteristics(id)
            val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
            if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                val map =
                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                // A camera with no stream configuration map, or no YUV_420_888 sizes, adds
                // nothing.
                map?.getOutputSizes(android.graphics.ImageFormat.YUV_420_888)?.toList()
                    ?.map { size ->
                        ImageSize.newBuilder()
                            .setWidth(size.width)
                            .setHeight(size.height)
                            .build()
                    } ?: emptyList()
            } else {
                // Cameras that are not front-facing are skipped
                emptyList()
            }
        }
    }
}
