/*
 * Resumes the library on an ApplicationMaximizingEvent, delivered on the main thread, but only
 * when the StateService state is PAUSED. Any other state, including one that is already running,
 * is only logged at debug level.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService

internal class ApplicationMaximizingEventHandler(private val stateService: StateService) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ApplicationMaximizingEvent) {
        Log.logger.info("Application is maximizing.")

        if (stateService.state == State.PAUSED) {
            Log.logger.info("Resuming library.")

            // An Exception thrown by resume is logged here and not rethrown, so it does not
            // propagate back into the event bus dispatch.
            try {
                stateService.resume()
            } catch (exception: Exception) {
                Log.logger.error("Failed resuming the SDK.", exception)
            }
        } else {
            Log.logger.debug("Will not resume the library since its not paused. State is ${stateService.state}")
        }
    }
}
