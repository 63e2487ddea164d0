/*
 * Records an analytics screen state once when created, then offers three actions that each set the
 * navigation event: showing a cancel dialog, going to the account list, and retrying the selfie
 * flow for the auth uplift journey. The dialog's exit button calls navigateToAccountList, so
 * leaving from the dialog ends on the account list.
 */
package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import app.di.NavigationDirections
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import resources.StringResources.getString
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject

/**
 * View model for the fragment which shows an image processing error.
 */
class SyneTraImageProcessingErrorViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * The strings are read on each call, so every time the dialog is shown it is built again. The
     * primary (stay) button has no action set here; only the exit button has one.
     */
    private fun buildCancelDialog(): ErrorMessage = ErrorMessage(
        errorCode = "",
        type = "",
        animation = DialogStyle.DialogAnimation.POP01,
        title = getString(R.string.auth_uplift_selfie_enrolment_cancel_alert_title),
        dialogText = getString(R.string.auth_uplift_selfie_enrolment_cancel_alert_body),
        primaryButtonText = getString(R.string.auth_uplift_selfie_error_dialog_stay),
        secondaryButtonText = getString(R.string.auth_uplift_selfie_error_dialog_exit),
        secondaryButtonAction = { navigateToAccountList() }
    )

    /**
     * Runs once per view model instance, so the state is tracked when the fragment's viewModels()
     * first creates it, not on every view recreation.
     */
    init {
        analyticsHelper.trackState(SELFIE_ERROR_STATE_KEY, null)
    }

    private companion object {

        const val SELFIE_ERROR_STATE_KEY =
            "security:auth_uplift:selfie:imageprocessingerror"
    }

    fun navigateToAccountList() {
        val action = NavigationDirections.actionAccountListNavGraph()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    /**
     * Show the cancel alert
     */
    fun showCancelDialog() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowPreMappedMessage(buildCancelDialog())
        )
    }

    fun navigateToSelfieRetry() {
        // The retry path gives AUTH_UPLIFT as the journey type, so the selfie graph is opened for
        // this journey rather than another authentication type.
        val action = SyneTraErrorDirections.actionSyneTraErrorFragmentToSelfieNavigationGraph(
            AuthenticationJourneyType.AUTH_UPLIFT
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }
}
