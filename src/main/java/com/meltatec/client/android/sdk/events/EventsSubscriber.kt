/*
 * Registers handlers on the EventBusService while recording each one locally, so that
 * unsubscribeAll can detach every handler added through subscribe.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService

internal class EventsSubscriber(private val eventBusService: EventBusService) {
    private val eventHandlers = mutableListOf<Any>()

    fun subscribe(eventHandler: Any) {
        eventHandlers.add(eventHandler)
        eventBusService.subscribe(eventHandler)
    }

    fun unsubscribe(eventHandler: Any) {
        eventBusService.unsubscribe(eventHandler)
        eventHandlers.remove(eventHandler)
    }

    fun unsubscribeAll() {
        eventHandlers.forEach {
            eventBusService.unsubscribe(it)
        }

        // Clearing after the loop, rather than removing inside it, avoids changing the list while
        // it is being iterated.
        eventHandlers.clear()
    }
}
