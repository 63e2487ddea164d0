/*
 * Base for externally supplied fling-gesture collectors. A subclass hands each fling to
 * onCollectedData as a FlingEventModelEx. That method adds the context ID, the current event ID
 * and a timestamp, then queues the result as a FlingEventModel. The start and stop methods wrap
 * the subclass's onStart and onStop hooks and keep the started flag in step with them.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.flingEvent

import com.meltatec.client.android.sdk.collection.collectors.gestures.FlingEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class FlingEventCollectorEx : ContinuousCollectorEx<FlingEventModelEx>() {

    override val collectorID: CollectorID
        get() = CollectorID.FlingEvents

    override val configKey: ConfigKeys
        get() = ConfigKeys.isFlingEvents

    override val friendlyName: String
        get() = "flingEvents"

    override fun onCollectedData(collectionItem: FlingEventModelEx) {
        // The event ID is read before the context ID and the timestamp. The timestamp records when
        // the item is queued, not when the gesture happened.
        val eventId = getCurrentEventId();

        addToQueue(
            FlingEventModel(
                getContextIDCache().get(),
                eventId,
                System.currentTimeMillis(),
                collectionItem.startX,
                collectionItem.startY,
                collectionItem.velocityX,
                collectionItem.velocityY
            )
        );
    }

    override fun start() {
        // A second start logs the message and throws InvalidOperationException, so onStart runs at
        // most once per started period. The flag is set only after onStart returns, so if onStart
        // throws, the collector stays not started.
        if (isStarted()) {
            "Fling events collector is already started. Aborting the start operation.".run {
                Log.logger.error(this)
                throw InvalidOperationException(this)
            }
        }

        onStart()

        setStarted(true)
    }

    override fun stop() {
        // stop has no guard, so onStop runs even when the collector was never started. The flag is
        // cleared before onStop is called.
        setStarted(false)
        onStop()
    }
}
