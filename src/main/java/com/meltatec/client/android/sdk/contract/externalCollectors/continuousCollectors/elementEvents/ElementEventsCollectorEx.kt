/*
 * Turns element events into queued ElementEventModel records and guards the collector's start and
 * stop lifecycle. Each item passed to onCollectedData may update the focus manager, then has its
 * value masked and is queued with the current session and event IDs. Subclasses supply onStart and
 * onStop, and the shared isStarted flag rejects a second start.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.elementEvents

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import com.meltatec.client.android.sdk.common.collection.focusManager.FocusElement
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector

abstract class ElementEventsCollectorEx : ContinuousCollectorEx<ElementEventsModelEx>() {
    override val configKey: ConfigKeys
        get() = ConfigKeys.isElementsEvents
    override val friendlyName: String
        get() = "elementEvents"
    override val collectorID: CollectorID
        get() = CollectorID.ElementEvents

    override fun onCollectedData(collectionItem: ElementEventsModelEx) {
        try {

            val focusManager = getSdkInjector().provideFocusManager()
            val maskingService = getSdkInjector().provideTextMaskingService()
            // Only FOCUS events move the current focus. Other event types leave it unchanged.
            if (collectionItem.type == ElementEventType.FOCUS) {
                focusManager.currentFocus = FocusElement(collectionItem.hash, collectionItem.elementID)
            }

            // The length field counts the unmasked text, while value holds the masked text.
            addToQueue(
                ElementEventModel(
                    currentSessionID = contextIDCache.get(),
                    currentEventID = currentEventId,
                    time = System.currentTimeMillis(),
                    type = collectionItem.type,
                    hash = collectionItem.hash,
                    length = collectionItem.elementValue.length,
                    value =  maskingService.maskInputs(collectionItem.elementID, collectionItem.elementValue)
                )
            )
        } catch (e: Throwable) {
            // Any Throwable from injection, the focus update, masking or queueing ends here, so
            // the event is dropped and the caller sees no failure.
            Log.logger.error("Element event masking failed, disregarding the element event", e)
        }
    }

    override fun start() {

        if (isStarted) {
            val errorMessage = "Element events collector is already started. Aborting the start operation."
            Log.logger.error(errorMessage)
            throw InvalidOperationException(errorMessage)
        }

        // onStart runs before the flag is set, so if it throws, the collector stays unstarted and
        // start can be called again.
        onStart()
        isStarted = true
    }

    override fun stop() {
        // The flag is cleared first, and onStop runs whether or not the collector was started.
        isStarted = false
        onStop()
    }
}
