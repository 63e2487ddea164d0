package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.tapEvent

import com.meltatec.client.android.sdk.collection.collectors.gestures.TapEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.gestures.GestureLocation
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector

/**
 * Turns each TapEventModelEx into a masked, timestamped TapEventModel and queues it.
 */
abstract class TapEventCollectorEx : ContinuousCollectorEx<TapEventModelEx>() {

    override val configKey: ConfigKeys get() = ConfigKeys.isTapEvents

    override val collectorID: CollectorID get() = CollectorID.TapEvents

    override val friendlyName: String get() = "tapEvents"

    /**
     * This function starts the tap event collector.
     *
     * If an exception is thrown while attempting to start this collector,
     * the collector will not report any data.
     *
     * @throws [InvalidOperationException] is thrown in case attempting to start this collector while it is already started.
     */
    open override fun start() {
        if (isStarted) {
            val msg = "Tap events collector is already started. Aborting the start operation."
            Log.logger.error(msg)
            throw InvalidOperationException(msg)
        }
        // isStarted is set only after onStart() returns, so if onStart() throws, the collector
        // stays stopped and start() can be retried.
        onStart()
        isStarted = true
    }

    /**
     * This function stops the tap event collector.
     */
    open override fun stop() {
        // Clearing the flag lets a later start() pass the guard and run onStart() again.
        isStarted = false
        onStop()
    }

    override fun onCollectedData(collectionItem: TapEventModelEx) {
        val coordinatesMaskingService = getSdkInjector().provideCoordinatesMaskingService()
        val currentEventId = getCurrentEventId()
        // Only the masked location goes into the event, so raw x and y never reach the queue.
        val gestureLocation = coordinatesMaskingService.maskGesture(gestureLocation = GestureLocation(collectionItem.x, collectionItem.y))
        // t is the time of handling here, not of the tap.
        val event =
            TapEventModel(
                contextID = getContextIDCache().get(),
                eventID = currentEventId,
                timestamp = System.currentTimeMillis(),
                x = gestureLocation.x,
                y = gestureLocation.y)

        addToQueue(event)
    }
}
