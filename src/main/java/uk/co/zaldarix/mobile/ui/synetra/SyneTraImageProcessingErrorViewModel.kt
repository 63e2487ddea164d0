package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import dialog.DialogOptions
import app.util3.ErrorMessage
import directions.AuthenticationNavigationDirections
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import resources.StringResources.getString
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

/**
 * View model for the fragment which shows an image processing error.
 */
class SyneTraImageProcessingErrorViewModel(
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Built fresh on each showCancelDialog call; choosing exit leaves the journey for the account
     * list.
     */
    private fun buildCancelDialog(): ErrorMessage = ErrorMessage(
        showDialog = true,
        dialogAnimation = DialogOptions.DialogStyle.POP01,
        header = "",
        footer = "",
        dialogTitle = getString(R.string.auth_uplift_selfie_enrolment_cancel_alert_title),
        dialogMessage = getString(R.string.auth_uplift_selfie_enrolment_cancel_alert_body),
        stayButtonText = getString(R.string.auth_uplift_selfie_error_dialog_stay),
        exitButtonText = getString(R.string.auth_uplift_selfie_error_dialog_exit),
        exitClick = { navigateToAccountList() }
    )

    /**
     * Runs once per view model instance, so the error screen is tracked when the view model is
     * created, not each time the fragment's view is recreated.
     */
    init {
        analyticsHelper.trackStateLegacy(SELFIE_ERROR_STATE_KEY, breadcrumb = true)
    }

    private companion object {

        const val SELFIE_ERROR_STATE_KEY =
            "security:auth_uplift:selfie:imageprocessingerror"
    }

    fun navigateToAccountList() {
        val action = AuthenticationNavigationDirections.actionGlobalAccountListNavGraph()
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
        // Restarts the selfie graph with AUTH_UPLIFT as its journey type argument.
        val action = SyneTraErrorDirections.actionSyneTraErrorFragmentToSelfieNavigationGraph(
            AuthenticationJourneyType.AUTH_UPLIFT
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }
}
