/*
 * Turns element events from the SDK event bus into queued ElementEventModel records. start
 * subscribes the instance to BCTrackerEventBus and stop unsubscribes it. In between, handle picks
 * out events tagged with this collector's ID and passes them to collectEventElement. That method
 * masks the value through the text masking service, stamps the context ID, event ID and value
 * length, and adds the record to the queue. Focus events also update the SDK focus manager.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.elements

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import com.meltatec.client.android.sdk.common.collection.focusManager.FocusElement
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.sdkInjector
import com.meltatec.client.android.sdk.events.BcTrackerEvent

@Suppress("MemberVisibilityCanBePrivate")
class ComposeElementEventsCollector: ContinuousCollector<ElementEventModel>() {
    override val collectorID: CollectorID
        get() = CollectorID.JetpackComposeElementEvents

    override val configKey: ConfigKeys
        get() = ConfigKeys.isElementsEvents

    override val friendlyName: String
        get() = "JetpackComposeElementEvents"

    /**
     * Any error during masking or queueing is logged and swallowed, so a bad event is dropped
     * without breaking the bus dispatch.
     */
    fun collectEventElement(collectionItem: ElementEventModel) {
        try {
            maskElementEventModel(collectionItem).apply {
                contextID = contextIDCache.get()
                eventID = currentEventId
                // Read after masking: maskElementEventModel mutates and returns the same instance,
                // so this is the length of the masked value.
                length = collectionItem.elementValue.length
                addToQueue(this)
            }
        } catch (e: Throwable) {
            Log.logger.error("Error collection activity element", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun handle(event: BcTrackerEvent) {
        val focusManager = sdkInjector.provideFocusManager()

        // Events for other collectors, and payloads that are not an ElementEventModel, are ignored
        // without logging.
        if (event.collectorID == collectorID) {
           val elementEvent = (event.data as? ElementEventModel)

            if(elementEvent != null) {
                collectEventElement(elementEvent)

                if (elementEvent.type == ElementEventType.FOCUS) {
                    // The event is queued before focus moves, and a null elementId is recorded as
                    // an empty string.
                    focusManager.setCurrentFocus(FocusElement(elementEvent.hash, elementEvent.elementId ?: ""))
                }
            }
        }
    }

    fun maskElementEventModel(collectionItem: ElementEventModel): ElementEventModel {
        collectionItem.elementValue = sdkInjector.provideTextMaskingService().maskInputs(collectionItem.elementId, collectionItem.elementValue)
        return collectionItem
    }

    override fun start() {

        // Calling start twice without stop throws; stop has no such guard.
        if (isStarted) {
            Log.logger.error("Element events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Element events collector is already started. Aborting the start operation.")
        }

        BCTrackerEventBus.subscribe(this)
        isStarted = true
    }

    override fun stop() {
        BCTrackerEventBus.unsubscribe(this)
        isStarted = false
    }
}
