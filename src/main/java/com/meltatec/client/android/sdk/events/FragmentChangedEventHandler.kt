/*
 * Passes the fragment carried by each FragmentChangedEvent to ElementsService.processFragment on
 * the main thread.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.collection.collectors.elements.ElementsService
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode

internal class FragmentChangedEventHandler(private val elementsService: ElementsService) {

    /**
     * Handle the fragment changed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: FragmentChangedEvent) {
        Log.logger.debug("Fragment has changed")

        // Catching Throwable rather than only Exception means any failure while processing the
        // fragment's elements is logged here. It is not rethrown to the event bus.
        try {
            elementsService.processFragment(event.fragment)
        } catch (throwable: Throwable) {
            Log.logger.error("An error occurred while processing fragment elements.", throwable)
        }
    }
}
