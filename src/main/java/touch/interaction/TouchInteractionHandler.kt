package touch.interaction

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import datasource.ServerConfigurationDataSource
import logging.Logger
import app.scheduling.DelayedTaskScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import touch.interaction.records.TouchEventRecord
import touch.interaction.records.TouchInteractionGenerator
import touch.interaction.records.convert
import touch.tracking.UserInteractionLogger
import touch.tracking.UserInteractionTracker
import touch.tracking.getActionMap

class TouchInteractionHandler(
    coroutineScope: CoroutineScope,
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val touchUserInteractionGenerator: TouchInteractionGenerator,
    private val serverConfigurationDataSource: ServerConfigurationDataSource
) : DelayedTaskScheduler(coroutineScope), InteractionHandler {

    companion object {
        // Delay after a touch-up before the pending interaction is completed
        private const val INTERACTION_TIMEOUT_THRESHOLD_MILLIS = 500L
    }

    // Last touch-up event, waiting to be turned into an interaction
    private var pendingEvent: TouchEventRecord? = null

    // Job to track the completion of an interaction
    private var dismissJob: Job? = null

    fun handleTouchEvent(rootView: View, event: MotionEvent) {
        // Only a ViewGroup root is handled, because generateFromRoot searches the hierarchy under
        // it; any other root drops the event.
        if (rootView !is ViewGroup) return

        // If there's an ongoing interaction, complete it before starting a new one
        if (dismissJob?.isActive == true) {
            // If a touch-up is still waiting when a new event arrives, it is completed first, so
            // each touch-up yields at most one interaction.
            completeInteraction(rootView, null)
        }
        // Only the first pointer's coordinates are recorded, even on multi-touch.
        val touchEvent = TouchEventRecord(
            event.getActionMap(),
            event.getX(0),
            event.getY(0)
        )
        userInteractionLogger.logTouchEvent(touchEvent)
        // Every event is logged, but only ACTION_UP becomes pending and starts the timer.
        if (event.action == MotionEvent.ACTION_UP) {
            pendingEvent = touchEvent
            // If no further event arrives within 500 ms, the pending touch-up is completed from
            // this timer.
            dismissJob = schedule(INTERACTION_TIMEOUT_THRESHOLD_MILLIS) {
                completeInteraction(rootView, null)
            }
        }

    }

    /**
     * Completes the interaction immediately for a specific view event (e.g. a button click),
     * so it can be collected by the UserInteractionTracker upon click.
     * Regular touch events go through [handleTouchEvent].
     */
    fun trackViewInteraction(view: View) {
        (view.rootView as? ViewGroup)?.also {
            completeInteraction(it, view)
        }
    }

    fun completeInteraction(rootView: ViewGroup?, interactView: View?) {
        // When disabled, this returns before cancelling dismissJob or clearing pendingEvent.
        if (!serverConfigurationDataSource.config.userInteractionsEnabledForTouches) {
            Logger.log(
                "dtxUserInteraction",
                "Touch User Interaction cannot be tracked, userInteractions config disabled for touches"
            )
            return
        }
        // Cancelled so an immediate completion is not repeated by the timer.
        dismissJob?.cancel()
        if (rootView != null) {
            // Generation from the recorded event alone is tried first; the view-hierarchy lookup,
            // which can use interactView, is the fallback.
            pendingEvent?.also {
                (touchUserInteractionGenerator.generateFromEvents(listOf(it), null) ?:
                touchUserInteractionGenerator.generateFromRoot(listOf(it), rootView, interactView))?.also { interaction ->
                    userInteractionLogger.logInteraction(interaction)
                    userInteractionTracker.track(interaction.convert())
                }
            }
        }
        // Cleared even when rootView is null, so the pending event is dropped rather than kept.
        pendingEvent = null
    }
}
