/*
 * Renders the registration one-time-code step from the view model's state flow, which is collected
 * with lifecycle awareness. When the state holds an error model, an error screen shows its
 * resolved texts. Otherwise the code entry content is built from state fields and sends every user
 * event to a view model method. Back navigation is disabled throughout, and the screen is tracked
 * under the security category.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose2.DisableBackAction

import app.ui.screens.ErrorScreen as ErrorInfoScreen

import uk.co.zaldarix.mobile.ui.security.enrolment.otp.OneTimeCodeScreenContent

@Composable
fun RegistrationOTCScreen() {
    val model = viewModel<RegistrationOTCViewModel>()
    val viewState by model.uiStateFlow.collectAsStateWithLifecycle()

    DisableBackAction()

    // An error replaces the code entry screen while it is present
    viewState.errorMessageModel?.let {
        // Both the button text and its action may be null, so pressing the button can do nothing,
        // and the lambda's argument is ignored.
        ErrorInfoScreen(
            title = it.title.resolveString(),
            description = it.description.resolveString(),
            primaryButtonText = it.primaryButtonText?.resolveString(),
        ) { _ ->
            it.primaryButtonAction?.invoke()
        }
    } ?: run {
        // Typing, continuing and both help links call view model methods directly, so any new
        // state comes back through the same flow.
        OneTimeCodeScreenContent(
            accessibilityDescription = viewState.otpSubTitleAccessibilityDescription,
            otpSubTitle = viewState.otpSubTitle,
            contactSupportOption = viewState.contactSupportOption,
            otp = viewState.otp,
            showError = viewState.showInlineError,
            isMaxAttemptsReached = viewState.isMaxAttemptsReached,
            loading = viewState.loading,
            messageModel = viewState.messageModel,
            onEnterOneTimeCode = model::onOtpChanged,
            onNotTheRightNumber = model::onNotRightMobileNumber,
            onDidNotGetCode = model::showSlowArrivalDialog,
            onContinue = model::submitOtp
        )
    }

    trackScreen(AnalyticsCategory.SECURITY, "registration", "onetimecode")
}
