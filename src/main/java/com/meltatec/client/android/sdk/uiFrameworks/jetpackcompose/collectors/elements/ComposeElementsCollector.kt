/*
 * Captures Jetpack Compose element snapshots from the SDK event bus, masks them and queues them.
 * handle accepts only events that carry this collector's ID and an ElementModel payload.
 * collectElement runs maskElementModel, stamps the context ID and calls addToQueue. start and stop
 * subscribe and unsubscribe the instance on BCTrackerEventBus. maskElementModel changes the
 * incoming model in place: it masks the text, ID and top-left coordinates and, for text views,
 * assigns a category.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.elements

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchLocation
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.sdkInjector
import com.meltatec.client.android.sdk.events.BcTrackerEvent
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.isRemovePrivateData
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.isTextView

class ComposeElementsCollector : ContinuousCollector<ElementModel>() {
    override val collectorID: CollectorID
        get() = CollectorID.JetpackComposeElements
    override val configKey: ConfigKeys
        get() = ConfigKeys.isElements
    override val friendlyName: String
        get() = "JetpackComposeElement"

    /**
     * A failure anywhere in masking or queueing is logged, and the element is dropped.
     */
    fun collectElement(collectionItem: ElementModel) {
        try {
            maskElementModel(collectionItem).apply {
                contextID = contextIDCache.get()
                addToQueue(this)
            }
        } catch (e: Throwable) {
            Log.logger.error("Error collection activity element", e)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: BcTrackerEvent) {
        if (event.collectorID == collectorID) {
            val data = event.data as? ElementModel ?: return
            collectElement(data)
        }
    }


    /**
     * id and elementValue are copied into locals before any field is overwritten. Later steps,
     * including the category lookup, therefore see the unmasked values.
     */
    fun maskElementModel(collectionItem: ElementModel): ElementModel {
        val textMaskingService = sdkInjector.provideTextMaskingService()
        val coordinatesMaskingService = sdkInjector.provideCoordinatesMaskingService()
        val elementCategoriesService = sdkInjector.provideElementCategoriesService()
        val isTextView = isTextView(collectionItem.type)
        val isRemovePrivateData = isRemovePrivateData(collectionItem.type)
        // A null id becomes an empty string, which then serves as both the masking key and the
        // masked id.
        val id = collectionItem.id ?: ""
        val elementValue = collectionItem.elementValue.toString()


        collectionItem.elementValue = textMaskingService.maskIfEnabled(
            id, // TODO: why id is mandatory?
            elementValue,
            isRemovePrivateData,
            isTextView
        )

        // The id is masked using itself as the key.
        collectionItem.id = textMaskingService.maskIfEnabled(id, id)

        // A missing left or top is treated as 0, so an element with no position gets the masked
        // form of (0, 0).
        val coordinates = coordinatesMaskingService.maskTouch(TouchLocation(collectionItem.left ?: 0, collectionItem.top ?: 0))
        collectionItem.left = coordinates.x
        collectionItem.top = coordinates.y

        if (isTextView) {
            // setOfNotNull collapses duplicates: an id of "email" with a value of "email" gives a
            // one-element set.
            collectionItem.category = elementCategoriesService.getCategory(setOfNotNull(id, elementValue))
        }

        return collectionItem
    }

    /**
     * Starting twice without stop throws; the function references to subscribe and unsubscribe act
     * like direct calls.
     */
    override fun start() {
        if (isStarted) {
            Log.logger.error("Jetpack compose collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Jetpack compose collector is already started. Aborting the start operation.")
        }

        Log.logger.debug("JetpackComposeCollector - started")
        BCTrackerEventBus::subscribe.invoke(this)
        isStarted = true
    }

    override fun stop() {
        Log.logger.debug("JetpackComposeCollector - stopped")
        BCTrackerEventBus::unsubscribe.invoke(this)
        isStarted = false
    }

}
