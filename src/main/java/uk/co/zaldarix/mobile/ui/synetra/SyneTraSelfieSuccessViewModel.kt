/*
 * Starts selfie enrolment as soon as the view model is constructed and routes the user by its
 * outcome. init reports the landing on trace and launches startEnrolment with an exception
 * handler. Success navigates to the saving-your-setup screen. A failure code goes to
 * handleErrorCode: M540 leads to the challenge-failed error, challenge_cancelled clears selfie
 * data and pops back past the landing screen, and anything else leads to the logout error.
 * Exceptions thrown by the call also lead to the logout error.
 */
package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.synetra.SelfieSuccessDirections
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.selfie.SelfieCaptureHelper
import app.util3.DynatraceTracker
import synetra.SelfieEnrolmentStarter
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import monitoring.ComposeFragment3
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraSelfieSuccessViewModel @Inject constructor(
    private val startSelfieEnrolment: SelfieEnrolmentStarter,
    private val clearSelfieData: SelfieCaptureHelper,
    private val analyticsHelper: AnalyticsTracker,
    dynatraceWrapper: DynatraceTracker,
    private val navigator: Navigator2
    ) : BaseViewModel() {

    /**
     * Opened once at construction; the same trace carries the landing and success events and is
     * closed by leave() in both result branches.
     */
    private var trace: ComposeFragment3 = ComposeFragment3(
        dynatraceWrapper.enterAction("SyneTraSelfieSuccessViewModel")
    )

    /**
     * Catches any uncaught exception in the launched coroutine and routes it to the logout error
     * instead of letting it crash the app.
     */
    private fun createExceptionHandler() = CoroutineExceptionHandler { _, _ ->
        navigateToLogoutError()
    }

    init {
        trace.reportEvent(
            message = "Landed on selfie success screen starting enrolment"
        )

        // Runs once per view model instance, and a view model outlives configuration changes, so
        // recreating the fragment does not restart enrolment.
        startEnrolment()
    }

    private fun handleErrorCode(errorCode: String?) {
        // A null code matches none of the strings and falls to else.
        when (errorCode) {
            "M540" -> {
                val action = SelfieSuccessDirections.toChallengeFailedError()
                this.mutableNavigationEvent.value =
                    Event(NavigationCommand.ToNative(action))
            }

            "challenge_cancelled" -> {
                // The clear is not awaited: the pop below runs straight away, without waiting for
                // it to finish.
                viewModelScope.launch {
                    clearSelfieData.clear()
                }
                // With inclusive set to true, the landing fragment itself is popped as well.
                navigator.popBackStackTo(
                    destinationId = R.id.syneTraLanding_Fragment,
                    inclusive = true
                )
            }

            else ->
                navigateToLogoutError()
        }
    }

    private fun navigateToLogoutError() {
        // The same fixed message is logged whether the error comes from a code or from a thrown
        // exception.
        Logger.error("Error when requesting SelfieEnrolment start")

        val action = SelfieSuccessDirections.toSelfieErrorLogoutFragment()
        mutableNavigationEvent.value =
            Event(NavigationCommand.ToNative(action))
    }

    private fun startEnrolment() {
        viewModelScope.launch(createExceptionHandler()) {
            when (val result = startSelfieEnrolment.startEnrolment()) {
                is DataState.Success -> {
                    trace.reportEvent(
                        message = "Start selfie enrolment successful"
                    )
                    // The trace is closed before the navigation event is posted.
                    trace.leave()
                    val action = SelfieSuccessDirections.toSavingYourSetUpFragment()
                    mutableNavigationEvent.value =
                        Event(NavigationCommand.ToNative(action))
                }
                else -> {
                    val errorCode = result.code()
                    handleErrorCode(errorCode)

                    // Failures close the trace too, after their navigation has been chosen.
                    trace.leave()
                }
            }
        }
    }

    fun recordSuccess() {
        // When getPageName returns null, the state name becomes "and:success"; a page name "a:b"
        // gives "a:b:success".
        analyticsHelper.trackState(
            stateName = "${analyticsHelper.getPageName() ?: "and"}:success"
        )
    }
}
