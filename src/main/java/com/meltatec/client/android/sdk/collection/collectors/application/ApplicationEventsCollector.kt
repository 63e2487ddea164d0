/*
 * Records application foreground and background transitions. start registers the collector on the
 * event bus, and stop removes it. While registered, the bus calls the two handle methods on the
 * main thread for maximized and minimizing events. Each call builds an ApplicationEventModel from
 * the inherited context ID and current event ID, the current time and the location, then queues
 * it. start must not be called again until stop has run.
 */
package com.meltatec.client.android.sdk.collection.collectors.application

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent

internal class ApplicationEventsCollector(private val eventBusService: EventBusService, private val utils: Utils) :
    ContinuousCollector<ApplicationEventModel>()
{
    // region Implementation of Collector

    override val friendlyName: String get()
    {
        return "applicationEvents"
    }

    override val configKey: ConfigKeys get()
    {
        return ConfigKeys.isApplicationEvents
    }

    override val collectorID: CollectorID get()
    {
        return CollectorID.ApplicationEvents
    }

    // endregion

    // region Implementation of ContinuousCollector

    override fun start()
    {
        // A second start without a stop is logged and rejected with InvalidOperationException, so
        // the collector is never registered twice.
        if (isStarted())
        {
            val message = "Application events collector is already started. Aborting the start operation."
            Log.logger.error(message)
            throw InvalidOperationException(message)
        }

        // The flag is set only after subscribe returns, so if subscribe throws the collector is
        // not marked as started.
        eventBusService.subscribe(this)

        setStarted(true)
    }

    override fun stop()
    {
        eventBusService.unsubscribe(this)
        setStarted(false)
    }

    // endregion

    // region Event handling

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMaximizedEvent)
    {
        // Maximized maps to FOREGROUND.
        onApplicationEvent(ApplicationLocation.FOREGROUND)
    }

    private fun onApplicationEvent(applicationLocation: ApplicationLocation)
    {
        // Any Throwable is logged here and not rethrown, so a failed item never propagates out of
        // the main-thread event handler.
        try
        {
            val timestamp = utils.currentTimeMillis()
            // Context ID and event ID come from inherited state and are read at event time, so
            // each item reflects the values current when the event arrived.
            val id = currentEventId
            val item = ApplicationEventModel(contextIDCache.get(), id, timestamp, applicationLocation)
            addToQueue(item)
        }
        catch (e: Throwable)
        {
            Log.logger.error("An error has occurred while collecting application events", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMinimizingEvent)
    {
        // Minimizing maps to BACKGROUND.
        onApplicationEvent(ApplicationLocation.BACKGROUND)
    }

    // endregion
}
