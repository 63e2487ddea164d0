package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.pinchEvent

import com.meltatec.client.android.sdk.collection.collectors.gestures.PinchEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.gestures.GestureLocation
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector

/**
 * Turns each PinchEventModelEx into a masked, timestamped PinchEventModel and queues it.
 */
abstract class PinchEventCollectorEx : ContinuousCollectorEx<PinchEventModelEx>() {

    override val configKey: ConfigKeys get() = ConfigKeys.isPinchEvents

    override val collectorID: CollectorID get() = CollectorID.PinchEvents

    override val friendlyName: String get() = "pinchEvents"

    /**
     * This function starts the pinch event collector.
     *
     * If an exception is thrown while attempting to start this collector,
     * the collector will not report any data.
     *
     * @throws [InvalidOperationException] is thrown in case attempting to start this collector while it is already started.
     */
    open override fun start() {
        if (isStarted) {
            val msg = "Pinch events collector is already started. Aborting the start operation."
            Log.logger.error(msg)
            throw InvalidOperationException(msg)
        }
        // isStarted is set only after onStart() returns, so if onStart() throws, the collector
        // stays stopped and start() can be retried.
        onStart()
        isStarted = true
    }

    /**
     * This function stops the pinch event collector.
     */
    open override fun stop() {
        // Clearing the flag lets a later start() pass the guard and run onStart() again.
        isStarted = false
        onStop()
    }

    override fun onCollectedData(collectionItem: PinchEventModelEx) {
        val coordinatesMaskingService = getSdkInjector().provideCoordinatesMaskingService()
        val currentEventId = getCurrentEventId()
        // Only the masked location goes into the event, so raw x and y never reach the queue.
        val gestureLocation = coordinatesMaskingService.maskGesture(gestureLocation = GestureLocation(collectionItem.x, collectionItem.y))

        // t is the time of handling here, not of the gesture; scale is sent as a.
        val event =
            PinchEventModel(
                contextID = getContextIDCache().get(),
                eventID = currentEventId,
                timestamp = System.currentTimeMillis(),
                focusX = gestureLocation.x,
                focusY = gestureLocation.y,
                scaleFactor = collectionItem.scale)

        addToQueue(event)
    }
}
