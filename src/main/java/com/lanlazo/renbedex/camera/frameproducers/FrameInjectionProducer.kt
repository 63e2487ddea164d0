/*
 * Simulates a camera by serving one raw JPEG resource as both preview and captured frames. The
 * bytes are read and decoded once and the bitmap is rotated once; when a Surface is supplied, a
 * main-looper Handler redraws that bitmap every FRAME_MILLIS. Results reach callers only through
 * the LiveData streams, each fed with LiveDataHelper.postValue. CameraReady is posted once per
 * start and is re-armed by reset, which release calls before clearing every stream.
 */
package com.lanlazo.renbedex.camera.frameproducers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder

import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.camera.CameraCapabilityQueries as CameraCapabilities
import app.camera.CameraHardwareLevel
import app.camera2.CameraSelector

import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LiveDataHelper
import com.lanlazo.renbedex.core.RenbeDexCameraInfo
import com.lanlazo.renbedex.core.RenbeDexSettings

import frames.FrameSource

internal class FrameInjectionProducer(
    context: Context,
    private val injection: RenbeDexSettings.Camera.Advanced.FrameInjection,
) : FrameProducer {
    private val events = MutableLiveData<FrameProducer.Event>()

    override fun o(): LiveData<FrameProducer.Event> = events

    private val focusState = MutableLiveData<Boolean>()

    override fun b(): LiveData<Boolean> = focusState

    private val torchEnabled = MutableLiveData<Boolean>()

    override fun k(): LiveData<Boolean> = torchEnabled

    private val previewFrames = MutableLiveData<Frame>()

    override fun d(): LiveData<Frame> = previewFrames

    private val capturedFrames = MutableLiveData<Frame>()

    override fun a(): LiveData<Frame> = capturedFrames

    private val shutterSignal = MutableLiveData<ByteArray>()

    override fun i(): LiveData<ByteArray> = shutterSignal

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept as the undecoded bytes, because every FrameSource hands out this same array instead of
     * re-encoding the bitmap.
     */
    private val jpegBytes: ByteArray = context.resources.openRawResource(injection.d()).readBytes()

    private val sourceBitmap: Bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)

    /**
     * The fallback uses the decoded, unrotated bitmap size for every size field, so a 640x480 JPEG
     * reports 640x480 even when the drawn image is rotated.
     */
    private val cameraInfo = injection.c() ?: RenbeDexCameraInfo(
        true,
        true,
        true,
        Size(sourceBitmap.width, sourceBitmap.height),
        Size(sourceBitmap.width, sourceBitmap.height),
        Size(sourceBitmap.width, sourceBitmap.height),
        CameraHardwareLevel.LEVEL_3.toString(),
        CameraCapabilities.facingName(1),
        Size(sourceBitmap.width, sourceBitmap.height),
        Size(sourceBitmap.width, sourceBitmap.height)
    )

    /**
     * Closing this frame sets firstFrameDue again, so the next draw publishes the same FrameSource
     * as a preview frame once more.
     */
    private val frameSource = createFrameSource {
        firstFrameDue = true
    }

    /**
     * The value from injection.e() is applied as degrees, so 90 turns a 640x480 bitmap into
     * 480x640.
     */
    private var rotatedBitmap = Matrix().run {
        postRotate(injection.e().toFloat())
        Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, this, false)
    }

    /**
     * Holds the rotated bitmap at its full size, so each surfaceChanged scales from it rather than
     * from an earlier scaled copy.
     */
    private val unscaledBitmap: Bitmap = rotatedBitmap

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    override fun m(surfaceHolder: SurfaceHolder, requireTakePictureCapability: Boolean) {
        notifyCameraReady()
        if (surfaceHolder.surface != null && surfaceHolder.surface.isValid) {
            c(surfaceHolder.surface)
        } else {
            surfaceHolder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                    // Stretches to the exact surface size without keeping the aspect ratio, and
                    // without filtering.
                    rotatedBitmap = Bitmap.createScaledBitmap(unscaledBitmap, width, height, false)
                    // Cancels any pending draw before a new one is scheduled, so only one redraw
                    // loop targets the surface.
                    handler.removeCallbacksAndMessages(null)
                    c(holder.surface)
                }

                override fun surfaceCreated(holder: SurfaceHolder) {}

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    holder.removeCallback(this)
                }
            })
        }
    }

    override fun l(surfaceProvider: Preview.SurfaceProvider, requireTakePictureCapability: Boolean) {
        // no preview available for this producer
    }

    @Deprecated("Use startPreview(Preview.SurfaceProvider) instead, this method will not be supported in future versions.")
    @Suppress("UNUSED_PARAMETER")
    override fun c(surface: Surface, requireTakePictureCapability: Boolean) {
        notifyCameraReady()
        // Each run draws once and schedules itself again, which gives 2 frames per second at 500
        // ms.
        val drawCall = object : Runnable {
            override fun run() {
                // The first drawn frame is also published as a preview frame
                if (firstFrameDue) {
                    firstFrameDue = false
                    LiveDataHelper.postValue(previewFrames, frameSource)
                }
                // The dirty rectangle matches the current bitmap, and the bitmap is drawn at the
                // origin.
                val rect = Rect(0, 0, rotatedBitmap.width, rotatedBitmap.height)
                // Once the surface becomes invalid, the runnable is not posted again and the loop
                // ends.
                if (surface.isValid) {
                    val canvas = surface.lockCanvas(rect)
                    canvas.drawBitmap(rotatedBitmap, 0f, 0f, null)
                    surface.unlockCanvasAndPost(canvas)
                    // Re-enqueue drawing
                    handler.postDelayed(this, FRAME_MILLIS)
                }
            }
        }
        handler.postDelayed(drawCall, FRAME_MILLIS)
    }

    /**
     * The selector filter is ignored, and the fixed cameraInfo is reported as the initialized
     * camera.
     */
    override fun h(cameraSelectorFilter: CameraSelector) {
        LiveDataHelper.postValue(events, FrameProducer.Event.CameraInitialized(cameraInfo))
    }

    override fun n() {
    }

    override fun g(meteringPoint: MeteringPoint) {
        // no tap to focus available for this producer - will simulate results
        LiveDataHelper.postValue(focusState, true)
        // Posts true and then false to mimic a focus run that finishes at once.
        LiveDataHelper.postValue(focusState, false)
    }

    override fun f() {
        // Each capture gets a new FrameSource with a no-op close callback, so capturing never
        // re-arms the preview publish.
        LiveDataHelper.postValue(capturedFrames, createFrameSource {})
    }

    override fun e() {
        // Notification that image capture has happened. Just need a non-null ByteArray here
        LiveDataHelper.postValue(shutterSignal, byteArrayOf(0))
    }

    override fun j(enable: Boolean, torchChangedResultListener: ((Boolean) -> Unit)?) {
        LiveDataHelper.postValue(torchEnabled, enable)
        // Reports success regardless of the requested state.
        torchChangedResultListener?.invoke(true)
    }

    override fun release() {
        // Called first so that drawing stops before the streams are cleared, and so that the next
        // start posts CameraReady again.
        reset()

        LiveDataHelper.postValue(events, null)
        LiveDataHelper.postValue(focusState, false)
        LiveDataHelper.postValue(capturedFrames, null)
        LiveDataHelper.postValue(previewFrames, null)
        LiveDataHelper.postValue(torchEnabled, false)
    }

    private var firstFrameDue = true

    private var cameraReadySent = false

    /**
     * The resolution comes from cameraInfo.d() rather than from the bitmap, and the JPEG format
     * and the rotation from injection.e() describe the raw bytes.
     */
    fun createFrameSource(closeCallBack: () -> Unit) =
        FrameSource(
            frameResolution = Size(cameraInfo.d().width, cameraInfo.d().height),
            imageFormat = ImageFormat.JPEG,
            rotationDegrees = injection.e(),
            imageBytes = jpegBytes,
            closeCallback = closeCallBack
        )

    private fun notifyCameraReady() {
        // This guard stops m and c from both posting CameraReady when they are called one after
        // the other.
        if (!cameraReadySent) {
            LiveDataHelper.postValue(events, FrameProducer.Event.CameraReady)
            cameraReadySent = true
        }
    }

    /**
     * Drops every pending draw on the shared handler, including the runnable queued by any
     * surface.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        cameraReadySent = false
    }

    companion object {
        const val FRAME_MILLIS: Long = 500L
    }
}
