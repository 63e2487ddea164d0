// Stand-in for the capture SDK's FrameProducer (the SDK is not served by the registry): a source of
// camera frames under the SDK's obfuscated member names. o: camera events; b: focus state; k: torch
// state; d: preview frames for analysis; a: captured (still) frames; i: the shutter signal. m, l and
// c start the preview on a surface holder, a CameraX surface provider or a surface; h picks the
// camera with a selector; n stops the preview; g focuses on a point; f takes a picture; e signals
// the shutter; j switches the torch; release lets everything go.
package com.lanlazo.renbedex.camera.frameproducers

import android.view.Surface
import android.view.SurfaceHolder
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import app.camera2.CameraSelector
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexCameraInfo

interface FrameProducer {
    fun o(): LiveData<Event>

    fun b(): LiveData<Boolean>

    fun k(): LiveData<Boolean>

    fun d(): LiveData<Frame>

    fun a(): LiveData<Frame>

    fun i(): LiveData<ByteArray>

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    fun m(surfaceHolder: SurfaceHolder, requireTakePictureCapability: Boolean)

    fun l(surfaceProvider: Preview.SurfaceProvider, requireTakePictureCapability: Boolean)

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    fun c(surface: Surface, requireTakePictureCapability: Boolean = false)

    fun h(cameraSelectorFilter: CameraSelector)

    fun n()

    fun g(meteringPoint: MeteringPoint)

    fun f()

    fun e()

    fun j(enable: Boolean, torchChangedResultListener: ((Boolean) -> Unit)?)

    fun release()

    /** What happens to the camera: initialised with its info, ready (first frame), or failed. */
    sealed class Event {
        class CameraInitialized(val cameraInfo: RenbeDexCameraInfo) : Event()

        object CameraReady : Event()

        class InitializationError(val cause: Throwable? = null) : Event()

        class TakePhotoError(val cause: Throwable? = null) : Event()
    }
}
