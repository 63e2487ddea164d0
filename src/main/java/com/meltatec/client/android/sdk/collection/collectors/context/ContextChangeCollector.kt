/*
 * Turns context-changed events from the event bus into timestamped ContextChangeModel items queued
 * through the continuous-collector base. start subscribes this instance so handle receives each
 * ContextChangedEvent, and stop unsubscribes it. Each event is paired with the current
 * contextIDCache value and the utils clock before addToQueue.
 */
package com.meltatec.client.android.sdk.collection.collectors.context

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.events.ContextChangedEvent

internal class ContextChangeCollector(private val utils: Utils, private val eventBusService: EventBusService) :
        ContinuousCollector<ContextChangeModel>() {

    override val friendlyName: String
        get() = "contextChange"

    override val configKey: ConfigKeys? get() {
        return ConfigKeys.isContextChange
    }

    override val collectorID: CollectorID? get() {
        return CollectorID.ContextChange
    }

    /**
     * Per the annotation this runs on the main thread, and it is only reached while subscribed,
     * between start and stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ContextChangedEvent) {
        reportContextChange(event.className, event.contextName)
    }

    override fun start() {
        // A second start without a stop is logged and rejected with InvalidOperationException, so
        // the bus never holds this instance twice.
        if (isStarted) {
            Log.logger.error("Context Change events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Context Change events collector is already started. Aborting the start operation.")
        }

        eventBusService.subscribe(this)
        isStarted = true
    }

    /**
     * stop does not check isStarted, so calling it while stopped still unsubscribes and leaves the
     * flag false.
     */
    override fun stop() {
        eventBusService.unsubscribe(this)
        isStarted = false
    }

    private fun reportContextChange(className: String, title: String) {
        try {
            val model = ContextChangeModel(
                    contextIDCache.get(),
                    className,
                    title,
                    utils.currentTimeMillis())
            addToQueue(model)
        } catch (t: Throwable) {
            Log.logger.error("error collecting context change feature", t)
        }
    }
}
