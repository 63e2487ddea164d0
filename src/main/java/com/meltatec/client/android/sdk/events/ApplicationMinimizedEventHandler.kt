/*
 * Pauses the library on an ApplicationMinimizedEvent, delivered on the main thread, but only when
 * the StateService state is STARTED. Any other state, such as already paused, is only logged at
 * debug level.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService

internal class ApplicationMinimizedEventHandler(private val stateService: StateService) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMinimizedEvent) {
        Log.logger.info("Application minimized.")

        if (stateService.state == State.STARTED) {
            Log.logger.info("Pausing library.")

            // An Exception thrown by pause is logged here and not rethrown, so a failed pause does
            // not propagate back into the event bus dispatch.
            try {
                stateService.pause()
            } catch (exception: Exception) {
                Log.logger.error("Failed pausing the SDK.", exception)
            }
        } else {
            Log.logger.debug("Will not pause the library since its not started. State is ${stateService.state}")
        }
    }
}
