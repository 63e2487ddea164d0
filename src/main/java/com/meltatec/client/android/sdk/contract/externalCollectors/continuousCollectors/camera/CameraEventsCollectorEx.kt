/*
 * Turns camera availability reports from an app-supplied subclass into queued CameraEventModel
 * records and manages the started flag. Each report is mapped to an AVAILABLE or UNAVAILABLE
 * state. It is then stamped with the context ID, the current event ID and the enqueue time.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.camera

import com.meltatec.client.android.sdk.collection.collectors.camera.CameraEventModel
import com.meltatec.client.android.sdk.collection.collectors.camera.CameraEventState
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class CameraEventsCollectorEx : ContinuousCollectorEx<CameraEventModelEx>() {

    override val collectorID: CollectorID
        get() = CollectorID.CameraEvents

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCameraEvents

    override val friendlyName: String
        get() = "camera_events"

    override fun onCollectedData(collectionItem: CameraEventModelEx) {
        // True maps to AVAILABLE and false to UNAVAILABLE; no other state is produced here.
        val state = if (collectionItem.isAvailable) CameraEventState.AVAILABLE else CameraEventState.UNAVAILABLE
        addToQueue(CameraEventModel(contextIDCache.get(),currentEventId, System.currentTimeMillis(), state, collectionItem.cameraId))
    }

    override fun start() {
        if (isStarted) {
            Log.logger.error("Camera events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Camera events collector is already started. Aborting the start operation.")
        }

        // onStart runs before the flag is set, so if it throws, started stays false and start can
        // be retried.
        onStart()
        started = true
    }

    override fun stop() {
        // stop does not check isStarted, so calling it on a stopped collector still invokes
        // onStop.
        started = false
        onStop()
    }

}
