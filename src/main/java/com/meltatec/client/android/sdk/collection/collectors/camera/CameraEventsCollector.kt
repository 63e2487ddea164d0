/*
 * Listens for camera availability changes through CameraManager and turns each one into a queued
 * CameraEventModel. start registers an anonymous AvailabilityCallback whose two hooks both go
 * through reportCameraEvent, which stamps the event and adds it to the queue. stop unregisters and
 * clears that callback. Below LOLLIPOP, start returns without registering anything or marking the
 * collector started.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import android.annotation.SuppressLint
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

/**
 * Collects data about camera availability events
 */
@SuppressLint("NewApi")
internal class CameraEventsCollector(
    private val utils: Utils,
    private val cameraManager: CameraManager,
) :
    ContinuousCollector<CameraEventModel>() {
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCameraEvents

    override val friendlyName: String
        get() = "camera_events"

    override val collectorID: CollectorID
        get() = CollectorID.CameraEvents

    /**
     * Holds the registered callback between start and stop; it is null before start, after stop,
     * or when the API level check fails.
     */
    private var availabilityCallback: CameraManager.AvailabilityCallback? = null

    override fun start() {
        // Calling start twice without a stop in between throws, so callers must pair start with
        // stop.
        if (this.isStarted()) {
            Log.logger.error("Camera events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Camera events collector is already started. Aborting the start operation.")
        }

        if (!utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.LOLLIPOP))
        {
            Log.logger.info("Camera manager API is not supported on the OS version. Camera events will not be collected")
            return
        }

        setAvailabilityCallback()
        availabilityCallback?.let {
            if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.LOLLIPOP)) {
                // From P onward, callbacks are delivered through a main-looper Handler; earlier
                // versions pass null, so CameraManager uses the calling thread's looper.
                if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.P))
                    cameraManager.registerAvailabilityCallback(it, Handler(Looper.getMainLooper()))
                else
                    cameraManager.registerAvailabilityCallback(it, null)
            }
        }
        this.setStarted(true)
    }

    override fun stop() {
        // Marks the collector stopped before unregistering, and runs even if start never
        // registered anything; in that case the null callback makes unregistering a no-op.
        this.setStarted(false)
        if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.LOLLIPOP)) {
            availabilityCallback?.let {
                cameraManager.unregisterAvailabilityCallback(it)
            }
        }
        availabilityCallback = null
    }

    /**
     * Runs on whichever thread delivers the callback; the context ID is read from the cache when
     * the event happens, not when the collector starts.
     */
    private fun reportCameraEvent(state: CameraEventState, cameraId: String) {
        val timestamp: Long = utils.currentTimeMillis()
        val eventID: Long = getCurrentEventId()
        val model = CameraEventModel(getContextIDCache().get(), eventID, timestamp, state, cameraId)
        this.addToQueue(model)
    }


    private fun setAvailabilityCallback() {
        if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.LOLLIPOP))
            availabilityCallback = object : CameraManager.AvailabilityCallback() {
                override fun onCameraAvailable(cameraId: String) {
                    super.onCameraAvailable(cameraId)
                    reportCameraEvent(CameraEventState.AVAILABLE, cameraId)
                }

                override fun onCameraUnavailable(cameraId: String) {
                    super.onCameraUnavailable(cameraId)
                    reportCameraEvent(CameraEventState.UNAVAILABLE, cameraId)
                }
            }
    }
}
