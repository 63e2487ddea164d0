/*
 * Drives the failed-challenge screen. A retry starts selfie enrolment in viewModelScope: success
 * navigates to the saving screen, and any other result is routed by its error code. Navigation
 * goes out through mutableNavigationEvent as one-shot Event wrappers for the fragment to observe.
 * Exceptions thrown in the enrolment coroutine go to the handler from createExceptionHandler,
 * which sends the user to the error-logout route.
 */
package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.synetra.ChallengeFailedDirections as SyneTraDirections
import app.synetra.SyneTraNavigator
import synetra.SelfieEnrolmentStarter
import app.fingerprint.Event
import app.util2.trackEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation2.NavigationCommand
import app.selfie.SelfieCaptureHelper
import app.result.DataState
import app.result.code
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraChallengeFailedErrorViewModel @Inject constructor(
    private val startSelfieEnrolment: SelfieEnrolmentStarter,
    private val clearSelfieData: SelfieCaptureHelper,
    private val analyticsHelper: AnalyticsTracker,
    private val syneTraCancelNavigationHelper: SyneTraNavigator
) : BaseViewModel() {

    fun createExceptionHandler() = CoroutineExceptionHandler { _, _ -> navigateToErrorLogout() }

    /**
     * A null or unlisted code falls to the else branch and ends in error logout.
     * "challenge_cancelled" starts clearing the stored selfie data in a coroutine and goes to
     * landing without waiting for the clear to finish.
     */
    fun handleError(errorCode: String?) {
        when (errorCode) {
            // No action for this error code
            "M540" -> {
            }
            "challenge_cancelled" -> {
                viewModelScope.launch { clearSelfieData.clear() }
                syneTraCancelNavigationHelper.navigateToLanding()
            }
            else -> navigateToErrorLogout()
        }
    }

    fun navigateToErrorLogout() {
        Logger.logError("Error when requesting SelfieEnrolment start")
        mutableNavigationEvent.value = Event(
            NavigationCommand.ToNative(SyneTraDirections.toSelfieErrorLogout())
        )
    }

    fun showCancelAction() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowMessage(
                messageCode = "AU Cancel",
                secondaryButtonAction = {
                    syneTraCancelNavigationHelper.navigateToLanding()
                }
            )
        )
    }

    fun logSdkCameraError() = analyticsHelper.trackEvent("security:auth_uplift:selfie:sdkcameraerror")

    fun retryEnrolment() = startSelfieEnrolment()

    fun startSelfieEnrolment() {
        // The handler catches a throw from startEnrolment, which would otherwise fail the
        // coroutine without ever reaching handleError.
        viewModelScope.launch(createExceptionHandler()) {
            when (val result = startSelfieEnrolment.startEnrolment()) {
                is DataState.Success -> {
                    mutableNavigationEvent.value = Event(
                        NavigationCommand.ToNative(SyneTraDirections.toSavingYourSetUp())
                    )
                }
                else -> handleError(result.code())
            }
        }
    }
}
