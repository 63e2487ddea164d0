// Stand-in for the device camera behind the capture SDK's FrameProducer (a camera is a device, and
// CameraX has none here): frames come from what a test or the run supplies with supply (a Frame, or
// JPEG bytes). While the preview runs, each supplied frame is handed out as a preview frame for
// analysis; f takes the last one as the picture. The camera info is made from the first frame's
// size (front camera, no torch, automatic analysis supported).
package com.lanlazo.renbedex.camera.frameproducers

import android.graphics.ImageFormat
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.camera2.CameraSelector
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LiveDataHelper
import com.lanlazo.renbedex.core.RenbeDexCameraInfo
import java.util.concurrent.CopyOnWriteArrayList

class SuppliedFrameProducer : FrameProducer {
    private val events = MutableLiveData<FrameProducer.Event>()
    private val focusState = MutableLiveData<Boolean>()
    private val torchEnabled = MutableLiveData<Boolean>()
    private val previewFrames = MutableLiveData<Frame>()
    private val capturedFrames = MutableLiveData<Frame>()
    private val shutterSignal = MutableLiveData<ByteArray>()

    @Volatile
    private var previewRunning = false
    private var cameraReadySent = false

    override fun o(): LiveData<FrameProducer.Event> = events
    override fun b(): LiveData<Boolean> = focusState
    override fun k(): LiveData<Boolean> = torchEnabled
    override fun d(): LiveData<Frame> = previewFrames
    override fun a(): LiveData<Frame> = capturedFrames
    override fun i(): LiveData<ByteArray> = shutterSignal

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    override fun m(surfaceHolder: SurfaceHolder, requireTakePictureCapability: Boolean) = startPreview()

    override fun l(surfaceProvider: Preview.SurfaceProvider, requireTakePictureCapability: Boolean) = startPreview()

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    override fun c(surface: Surface, requireTakePictureCapability: Boolean) = startPreview()

    /** Reports the camera as initialised once a frame has been supplied, or fails when none has. */
    override fun h(cameraSelectorFilter: CameraSelector) {
        val info = cameraInfo()
        if (info == null) {
            LiveDataHelper.post(events, FrameProducer.Event.InitializationError(IllegalStateException("No camera frames supplied")))
            return
        }
        LiveDataHelper.post(events, FrameProducer.Event.CameraInitialized(info))
    }

    override fun n() {
        previewRunning = false
    }

    override fun g(meteringPoint: MeteringPoint) {
        LiveDataHelper.post(focusState, true)
        LiveDataHelper.post(focusState, false)
    }

    override fun f() {
        val frame = latest
        if (frame == null) {
            LiveDataHelper.post(events, FrameProducer.Event.TakePhotoError(IllegalStateException("No camera frame to take")))
        } else {
            LiveDataHelper.post(capturedFrames, frame)
        }
    }

    override fun e() {
        LiveDataHelper.post(shutterSignal, byteArrayOf(0))
    }

    override fun j(enable: Boolean, torchChangedResultListener: ((Boolean) -> Unit)?) {
        // The supplied camera has no torch.
        LiveDataHelper.post(torchEnabled, false)
        torchChangedResultListener?.invoke(false)
    }

    override fun release() {
        previewRunning = false
        cameraReadySent = false
        producers.remove(this)
    }

    private fun startPreview() {
        previewRunning = true
        if (!producers.contains(this)) producers.add(this)
        if (!cameraReadySent) {
            cameraReadySent = true
            LiveDataHelper.post(events, FrameProducer.Event.CameraReady)
        }
        latest?.let { LiveDataHelper.post(previewFrames, it) }
    }

    private fun deliver(frame: Frame) {
        if (previewRunning) LiveDataHelper.post(previewFrames, frame)
    }

    companion object {
        private val producers = CopyOnWriteArrayList<SuppliedFrameProducer>()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        private var latest: Frame? = null

        /** Hands [frame] to the camera: it becomes the latest frame and goes to every running preview. */
        @JvmStatic
        fun supply(frame: Frame) {
            latest = frame
            mainHandler.post { producers.forEach { it.deliver(frame) } }
        }

        /** Hands a JPEG image to the camera as a frame. */
        @JvmStatic
        @JvmOverloads
        fun supply(jpeg: ByteArray, width: Int, height: Int, rotationDegrees: Int = 0) =
            supply(SuppliedFrame(Size(width, height), ImageFormat.JPEG, rotationDegrees, jpeg))

        /** What the supplied camera offers, made from the latest frame; null before any frame is supplied. */
        @JvmStatic
        fun cameraInfo(): RenbeDexCameraInfo? = latest?.imageSize?.let { size ->
            RenbeDexCameraInfo(true, true, false, size, size, size, "EXTERNAL", "FRONT")
        }

        /** Forgets the supplied frames. */
        @JvmStatic
        fun clear() {
            latest = null
        }
    }

    private class SuppliedFrame(
        override val imageSize: Size,
        override val imageFormat: Int,
        override val rotationDegrees: Int,
        override val imageBytes: ByteArray
    ) : Frame {
        override fun close() = Unit
    }
}
