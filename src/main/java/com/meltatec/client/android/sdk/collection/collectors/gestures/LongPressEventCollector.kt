/*
 * Turns long-press gestures into queued LongPressEventModel items while the collector is started.
 * start registers the collector as the listener on the injected emitter and sets isStarted. The
 * emitter then calls onLongPress, which stamps each event with the cached context ID,
 * currentEventId and a time from utils, and passes the item to addToQueue. stop unregisters the
 * listener and clears the flag, so start can run again after it.
 */
package com.meltatec.client.android.sdk.collection.collectors.gestures

import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

internal class LongPressEventCollector(
    private val utils: Utils,
    private val longPressEventEmitter: ILongPressEventEmitter
) : ContinuousCollector<LongPressEventModel>(),
    ILongPressEventListener {

    override val collectorID: CollectorID get() {
        return CollectorID.LongPressEvents
    }

    override val configKey: ConfigKeys get() {
        return ConfigKeys.isLongPressEvents
    }

    override val friendlyName: String get() {
        return "longPressEvents"
    }

    override fun onLongPress(event: MotionEvent) {
        try {
            val eventId = currentEventId
            val timestamp = utils.currentTimeMillis()
            val item = LongPressEventModel(
                contextIDCache.get(),
                eventId,
                timestamp,
                event.rawX,
                event.rawY
            )
            addToQueue(item)
        } catch (e: Throwable) {
            Log.logger.error("error collecting long press event", e)
        }
    }

    override fun start() {
        // A second start without a stop throws here, so the listener is not registered twice.
        if (isStarted) {
            val errorMessage = "Long Press events collector is already started. Aborting the start operation."
            Log.logger.error(errorMessage)
            throw InvalidOperationException(errorMessage)
        }
        longPressEventEmitter.setEventListener(this)
        isStarted = true
    }

    override fun stop() {
        // There is no started check, so calling stop while already stopped just removes the
        // listener again and leaves isStarted false.
        longPressEventEmitter.removeEventListener(this)
        isStarted = false
    }
}
