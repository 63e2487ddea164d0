package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.accessibilityEvents

import com.meltatec.client.android.sdk.collection.collectors.accessibility.AccessibilityEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

/**
 * Base class for external continuous collectors that should support the accessibility events collection group.
 * The interface relies on the [ContinuousCollectorEx] class.
 */
abstract class AccessibilityEventsCollectorEx : ContinuousCollectorEx<AccessibilityEventModelEx>()
{
    override val collectorID = CollectorID.AccessibilityEvents
    /**
     * Replaces the none key inherited from ContinuousCollectorEx.
     */
    override val configKey = ConfigKeys.isAccessibilityEvents
    override val friendlyName = "accessibilityEvents"

    /**
     * Turns the [AccessibilityEventModelEx] collected by the developer into the related internal
     * [AccessibilityEventModel] and queues it.
     */
    override fun onCollectedData(collectionItem : AccessibilityEventModelEx)
    {
        val currentEventId = getCurrentEventId()
        // Timestamp is wall-clock milliseconds at the moment the developer's data arrives.
        addToQueue(AccessibilityEventModel(
                       contextIDCache.get(),
                       currentEventId,
                       System.currentTimeMillis(),
                       collectionItem.isAccesibility,
                       collectionItem.isTouchExploration))
    }

    /**
     * Starts the collector; throws if it is already started
     */
    override fun start()
    {
        // A repeat start without stop is rejected before onStart runs, so onStart never runs twice
        // in a row.
        if (isStarted)
        {
            Log.logger.error("Accessibility events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Accessibility events collector is already started. Aborting the start operation.")
        }

        onStart()

        // Set only after onStart returns, so if onStart throws the collector stays not started and
        // start can be retried.
        isStarted = true
    }

    /**
     * Marks the collector as stopped
     */
    override fun stop()
    {
        isStarted = false
        onStop()
    }
}
