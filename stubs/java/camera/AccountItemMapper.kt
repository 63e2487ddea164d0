// Stand-in for the capture SDK's camera check under the obfuscated name its help screen imports
// (the SDK is not served by the registry): checkCameraSupport tells, through the callback, what the
// camera a capture would open offers (Success with its info) or that there is none (Failure). The
// camera is the one the capture view opens: frames injected from a raw JPEG when the camera settings
// ask for it, otherwise the supplied-frames camera (SuppliedFrameProducer).
package camera

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import com.lanlazo.renbedex.camera.frameproducers.SuppliedFrameProducer
import com.lanlazo.renbedex.core.RenbeDexCameraInfo
import com.lanlazo.renbedex.core.RenbeDexSettings

object AccountItemMapper {
    sealed class CardReaderDirections {
        class Success(val cameraInfo: RenbeDexCameraInfo) : CardReaderDirections()

        class Failure(val cause: Throwable) : CardReaderDirections()
    }

    @JvmStatic
    fun checkCameraSupport(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        cameraSettings: RenbeDexSettings.Camera,
        callback: (CardReaderDirections) -> Unit
    ) {
        val info = cameraSettings.advanced.frameInjection?.let { injection ->
            injection.c() ?: runCatching {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                context.resources.openRawResource(injection.d()).use { BitmapFactory.decodeStream(it, null, options) }
                val size = Size(options.outWidth, options.outHeight)
                RenbeDexCameraInfo(true, true, true, size, size, size, "LEVEL_3", "FRONT", size, size)
            }.getOrNull()
        } ?: SuppliedFrameProducer.cameraInfo()
        callback(
            if (info != null) CardReaderDirections.Success(info)
            else CardReaderDirections.Failure(IllegalStateException("No camera available"))
        )
    }
}
