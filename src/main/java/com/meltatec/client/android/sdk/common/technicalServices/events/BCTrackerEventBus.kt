/*
 * Gives the SDK one process-wide bus for BcTrackerEvent values, passing publish, subscribe and
 * unsubscribe to a single EventBusService built with its default looper, executor and logger.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

import com.meltatec.client.android.sdk.events.BcTrackerEvent

internal object BCTrackerEventBus {
    private var eventBusService = EventBusService()

    fun publish(event: BcTrackerEvent) {
        eventBusService.publish(event)
    }

    fun subscribe(subscriber: Any) {
        eventBusService.subscribe(subscriber)
    }

    fun unsubscribe(subscriber: Any) {
        eventBusService.unsubscribe(subscriber)
    }
}
