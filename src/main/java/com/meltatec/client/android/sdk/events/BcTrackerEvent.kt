package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is sent by the different collectors to be processed.
 * @param collectorID - The collector ID of the collector that triggered the event.
 * @param data - The data that is collected by the collector.
 */
class BcTrackerEvent(
        val collectorID: CollectorID,
        val data : CollectionItem
) : IEvent
