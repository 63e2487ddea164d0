/*
 * Takes touch events from the SDK event bus while started and queues one touch model for each
 * pointer in each event. The handler checks the collector ID and the data type, then passes the
 * model on. Coordinates for each pointer are read and masked before the model is built. Failures
 * in this path are logged, not rethrown. start must come before any events are received, and stop
 * unsubscribes again.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.touch

import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchActions
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchLocation
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchSourceType
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector
import com.meltatec.client.android.sdk.events.BcTrackerEvent

class ComposeTouchEventCollector() : ContinuousCollector<TouchEventModel>() {
    /**
     * Resolved the first time a touch is processed, not when the collector is built.
     */
    private val utils: Utils by lazy { getSdkInjector().provideUtils() }

    private fun getTouchCoordinates(
        event: MotionEvent,
        index: Int,
    ): TouchLocation {
        // From Android Q onward, getRawX and getRawY with a pointer index give screen-based
        // positions for each pointer; older versions fall back to positions relative to the view.
        // Both are truncated toward zero, so 12.9 becomes 12.
        val unmaskedLocation =
            if (utils.isVersionGreaterOrEqualTo(android.os.Build.VERSION_CODES.Q)) {
                TouchLocation(
                    event.getRawX(index).toInt(),
                    event.getRawY(index).toInt(),
                )
            } else {
                TouchLocation(event.getX(index).toInt(), event.getY(index).toInt())
            }

        // Every coordinate goes through masking before it reaches the queue.
        return getSdkInjector().provideCoordinatesMaskingService().maskTouch(unmaskedLocation)
    }

    private fun collectEvent(collectionItem: TouchEventModel) {
        try {
            handleTouchEvent(collectionItem)
        } catch (ex: Throwable) {
            Log.logger.error("Error collection activity element", ex)
        }
    }

    /*
     * Queues one touch model per pointer of the received motion event
     */
    private fun handleTouchEvent(model: TouchEventModel) {
        try {
            // If the model carries no event, this throws; the catch below logs it and nothing is
            // queued.
            val event = model.event!!
            val action = TouchActions.getAction(event)
            // Unsupported actions are dropped for all pointers, so nothing is queued for them.
            if (action == TouchActions.UNSUPPORTED) {
                return
            }
            val settings = getSdkInjector().provideTouchSettings()

            // Each pointer produces its own model. With two fingers down, two models are queued
            // with the same timestamp, action and hash but different pointer IDs and coordinates.
            for (i in 0 until event.pointerCount) {
                val coordinates = getTouchCoordinates(event, i)
                val eventID = currentEventId
                val pointerID = event.getPointerId(i)
                val touchMajor = event.getTouchMajor(i).toDouble()
                val touchMinor = event.getTouchMinor(i).toDouble()
                val pressure = event.getPressure(i)
                // The source comes from the whole event, so every pointer in it gets the same
                // value.
                val sourceType = TouchSourceType.getSource(event)
                // The size is cut to the precision set in touch settings, not rounded.
                val touchSize =
                    utils.truncate(event.getSize(i), settings.touchSizePrecision)
                val orientation = event.getOrientation(i).toDouble()

                // Action and source are stored as enum ordinals, so reordering those enum
                // constants changes the values recorded.
                addToQueue(
                    TouchEventModel(
                        contextIDCache.get(),
                        eventID,
                        model.timestamp,
                        action.ordinal,
                        model.hash,
                        coordinates.x,
                        coordinates.y,
                        pointerID,
                        touchMajor,
                        touchMinor,
                        pressure,
                        sourceType.ordinal,
                        touchSize,
                        orientation,
                    ),
                )
            }
        } catch (ex: Throwable) {
            Log.logger.error("Touch feature error", ex)
        }
    }

    override val collectorID: CollectorID get() {
        return CollectorID.JetpackComposeTouchEvents
    }

    override val configKey: ConfigKeys get() {
        return ConfigKeys.isTouchEvents
    }

    override val friendlyName: String get() {
        return "JetpackComposeTouchEvents"
    }

    /**
     * The bus calls this on the main thread. Events meant for other collectors, or whose data is
     * not a TouchEventModel, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: BcTrackerEvent) {
        if (event.collectorID == collectorID) {
            val data = event.data as? TouchEventModel ?: return
            collectEvent(data)
        }
    }

    /**
     * A second start is logged and then throws. stop has no such guard and only unsubscribes and
     * clears the flag.
     */
    override fun start() {
        if (isStarted) {
            Log.logger.error("Touch events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Touch events collector is already started. Aborting the start operation.")
        }

        BCTrackerEventBus.subscribe(this)
        isStarted = true
    }

    override fun stop() {
        BCTrackerEventBus.unsubscribe(this)
        isStarted = false
    }
}
