/*
 * Turns application events handed in by the host app into queued SDK events. A subclass passes
 * each ApplicationEventModelEx to onCollectedData, which adds the cached context ID, the current
 * event ID and the wall-clock time, then queues an ApplicationEventModel. start and stop wrap the
 * subclass's onStart and onStop hooks with the isStarted flag, so start cannot be called a second
 * time until stop has run.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class ApplicationEventsCollectorEx : ContinuousCollectorEx<ApplicationEventModelEx>() {
    override val collectorID get() = CollectorID.ApplicationEvents

    override val configKey get() = ConfigKeys.isApplicationEvents

    override val friendlyName get() = "applicationEvents"

    override fun onCollectedData(collectionItem: ApplicationEventModelEx) {
        val eventId = currentEventId
        addToQueue(
            ApplicationEventModel(
                contextIDCache.get(),
                eventId,
                System.currentTimeMillis(),
                collectionItem.applicationLocation
            )
        )
    }

    override fun start() {
        if (isStarted) {
            Log.logger.error("Application events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Application events collector is already started. Aborting the start operation.")
        }
        // The flag is set only after onStart returns, so if onStart throws, the collector stays
        // unstarted and start can be retried.
        onStart()
        isStarted = true
    }

    /**
     * Clears the flag, which lets start be called again, then lets the application stop its
     * collector.
     */
    override fun stop() {
        isStarted = false
        onStop()
    }
}
