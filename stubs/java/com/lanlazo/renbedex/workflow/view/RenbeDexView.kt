// Stand-in for the capture SDK's RenbeDexView (the SDK is not served by the registry): the camera
// view that runs a capture. start (also Y) opens the camera for the settings (frames injected from a
// raw JPEG when the settings ask for it, otherwise the supplied-frames camera, SuppliedFrameProducer),
// hands each preview frame to a RenbeDexController on a worker thread, one at a time (frames that
// come while one is analysed are dropped), and calls back once started. What comes out is given as
// LiveData: the camera's events, the feedback, the final frame, the controller's errors, the torch
// state and the recorded video (the stand-in camera records none: stopRecording gives an empty one).
// takeManualPhoto captures the last frame analysed; stop (also Z) closes the camera and the analysis.
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.camera2.CameraSelector
import com.lanlazo.renbedex.camera.frameproducers.FrameInjectionProducer
import com.lanlazo.renbedex.camera.frameproducers.FrameProducer
import com.lanlazo.renbedex.camera.frameproducers.SuppliedFrameProducer
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LiveDataHelper
import com.lanlazo.renbedex.core.RenbeDexCameraInfo
import com.lanlazo.renbedex.core.RenbeDexSettings
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class RenbeDexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val _cameraEvents = MutableLiveData<FrameProducer.Event>()
    private val _feedbackResult = MutableLiveData<RenbeDexController.FeedbackResult>()
    private val _finalFrame = MutableLiveData<RenbeDexController.FrameResult>()
    private val _controllerErrors = MutableLiveData<RenbeDexController.ErrorResult>()
    private val _recordedVideo = MutableLiveData<ByteArray>()
    private val _torchEvents = MutableLiveData<Boolean>()

    val cameraEvents: LiveData<FrameProducer.Event>
        get() = _cameraEvents

    val feedbackResult: LiveData<RenbeDexController.FeedbackResult>
        get() = _feedbackResult

    val finalFrame: LiveData<RenbeDexController.FrameResult>
        get() = _finalFrame

    val controllerErrors: LiveData<RenbeDexController.ErrorResult>
        get() = _controllerErrors

    val recordedVideo: LiveData<ByteArray>
        get() = _recordedVideo

    /** The torch's state, as the camera reports it. */
    val torchEvents: LiveData<Boolean>
        get() = _torchEvents

    private val preview = SurfaceView(context)
    private var producer: FrameProducer? = null
    private var controller: RenbeDexController? = null
    private var owner: LifecycleOwner? = null
    private var executor: ExecutorService? = null
    private val analysing = AtomicBoolean(false)
    private var showBoundingBox = false
    private var boundingBox: Array<IntArray>? = null
    private val boxPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    private val listener = object : RenbeDexController.Listener {
        override fun onFeedback(result: RenbeDexController.FeedbackResult) {
            boundingBox = result.boundingBox
            if (showBoundingBox) postInvalidate()
            LiveDataHelper.post(_feedbackResult, result)
        }

        override fun onFinalFrame(result: RenbeDexController.FrameResult) {
            LiveDataHelper.post(_finalFrame, result)
        }

        override fun onError(error: RenbeDexController.ErrorResult) {
            LiveDataHelper.post(_controllerErrors, error)
        }
    }

    private val eventObserver = Observer<FrameProducer.Event?> { event -> event?.let { _cameraEvents.value = it } }
    private val frameObserver = Observer<Frame?> { frame -> frame?.let { analyse(it) } }
    private val torchObserver = Observer<Boolean?> { on -> _torchEvents.value = on == true }

    /** Any camera that the frame producer offers will do: the stand-in cameras are not chosen between. */
    private val anyCamera = object : CameraSelector {
        override fun selectCamera(cameraInfo: Camera2CameraInfo): RenbeDexCameraInfo? = null

        override fun filterCameras(cameraInfoList: List<Camera2CameraInfo>): List<Camera2CameraInfo> = cameraInfoList
    }

    init {
        addView(preview, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    @JvmOverloads
    fun start(settings: RenbeDexSettings, lifecycleOwner: LifecycleOwner, onStarted: () -> Unit = {}) {
        stop()
        owner = lifecycleOwner
        controller = RenbeDexController(context, settings, listener)
        executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "renbedex-analysis").apply { isDaemon = true }
        }
        val frameProducer = settings.camera.advanced.frameInjection?.let { FrameInjectionProducer(context, it) }
            ?: SuppliedFrameProducer()
        producer = frameProducer
        frameProducer.o().observe(lifecycleOwner, eventObserver)
        frameProducer.d().observe(lifecycleOwner, frameObserver)
        frameProducer.k().observe(lifecycleOwner, torchObserver)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (this@RenbeDexView.owner === owner) stop()
            }
        })
        frameProducer.h(anyCamera)
        @Suppress("DEPRECATION")
        frameProducer.m(preview.holder, false)
        if (settings.camera.torchMode == RenbeDexSettings.Camera.b_2.ON) {
            frameProducer.j(true, null)
        }
        onStarted()
    }

    @JvmOverloads
    fun Y(settings: RenbeDexSettings, lifecycleOwner: LifecycleOwner, triggerCapture: () -> Unit = {}) =
        start(settings, lifecycleOwner, triggerCapture)

    fun stop() {
        producer?.let {
            it.o().removeObserver(eventObserver)
            it.d().removeObserver(frameObserver)
            it.k().removeObserver(torchObserver)
            it.n()
            it.release()
        }
        producer = null
        controller?.release()
        controller = null
        executor?.shutdown()
        executor = null
        owner = null
        analysing.set(false)
    }

    fun Z() = stop()

    fun takeManualPhoto() {
        val capture = controller ?: return
        executor?.execute { capture.captureManually() }
    }

    fun stopRecording() {
        LiveDataHelper.post(_recordedVideo, ByteArray(0))
    }

    fun enableTorch(enable: Boolean) {
        producer?.j(enable, null)
    }

    fun setShowBoundingBox(show: Boolean) {
        showBoundingBox = show
        invalidate()
    }

    private fun analyse(frame: Frame) {
        val capture = controller
        val worker = executor
        if (capture == null || worker == null || !analysing.compareAndSet(false, true)) {
            frame.close()
            return
        }
        worker.execute {
            try {
                capture.analyze(frame)
            } finally {
                analysing.set(false)
                frame.close()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val corners = boundingBox
        if (showBoundingBox && corners != null && corners.size >= 2) {
            for (i in corners.indices) {
                val from = corners[i]
                val to = corners[(i + 1) % corners.size]
                canvas.drawLine(from[0].toFloat(), from[1].toFloat(), to[0].toFloat(), to[1].toFloat(), boxPaint)
            }
        }
    }
}
