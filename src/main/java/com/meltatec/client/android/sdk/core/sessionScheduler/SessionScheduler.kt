package com.meltatec.client.android.sdk.core.sessionScheduler

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.session.SessionService

/**
 * This class schedules sessions. If multiple sessions are scheduled, only the last one is
 * scheduled.
 */
class SessionScheduler {
    // A session is scheduled only if `SessionScheduler` is activated.
    private var isActivated = false

    // Set once the first activity is created; sessions are scheduled only before that.
    private var isFirstActivityCreated = false
    private var scheduledSession: ScheduledSession? = null

    /**
     * Activates [SessionScheduler] instance and listens first activity created callback.
     * @param application The current application instance.
     */
    fun activate(application: Application) {
        // Register activity life cycle callback.
        application.registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacksStub() {

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (!isFirstActivityCreated) {
                        isFirstActivityCreated = true
                        // Unregistering here means later activities never reach this callback; the
                        // flag still guards a repeated first call.
                        application.unregisterActivityLifecycleCallbacks(this)

                        // Start scheduled session.
                        onFirstActivityCreated()
                    }
                }
            },
        )

        // Until this is set, scheduleSession starts sessions immediately instead of deferring
        // them.
        isActivated = true
    }

    /**
     * Cancels the previously scheduled session.
     */
    fun cancelScheduledSession() {
        // Once the first activity has been created nothing is pending, so this has no effect.
        scheduledSession = null
    }

    /**
     * Schedules starting a new session.<br/>
     * In case SessionScheduler was already activated and the 1st activity is pending,
     * [SessionService.startNewSession] will be scheduled once the 1st activity is created.<br/>
     * Otherwise, [SessionService.startNewSession] will be run immediately.
     *
     * @param sessionService The session service instance that will perform [SessionService.startNewSession].
     * @param stateService The state service instance.
     * @param csid The csid that will be passed to [SessionService.startNewSession].
     *
     * @see [SessionService.startNewSession]
     */
    fun scheduleSession(
        sessionService: SessionService,
        stateService: StateService,
        csid: String?,
    ) {
        // We have to schedule the session in case the first activity was NOT already created.
        val shouldScheduleSession = isActivated && !isFirstActivityCreated

        if (shouldScheduleSession) {
            Log.logger.debug("startSession was scheduled to start once first activity will be created. csid=$csid")
            // Replaces any earlier pending session, so only the last call's service, state and
            // csid survive.
            scheduledSession = ScheduledSession(sessionService, stateService, csid)
        } else {
            // Start the session immediately.
            sessionService.startNewSession(csid)
            // Dropping any pending session keeps it from starting a second time later.
            scheduledSession = null
        }
    }

    private fun onFirstActivityCreated() {
        // The deferred session starts only if the state is still STARTING when the first activity
        // appears; otherwise it is dropped, and either way it is cleared so it runs at most once.
        scheduledSession?.let { session ->
            if (session.stateService.state == State.STARTING) {
                session.sessionService.startNewSession(session.csid)
            }
            scheduledSession = null
        }
    }
}
