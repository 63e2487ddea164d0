/*
 * Shows the internet banking terms and conditions step of registration. The stateful screen gets
 * its view model from Hilt, collects its UI state with lifecycle awareness, logs a screen view and
 * passes plain values and view-model callbacks to a stateless content composable. The content
 * draws the terms inside a non-scrolling screen scaffold, then a loading overlay and an optional
 * message dialog, so the call order decides what is drawn on top.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.message.ui.MessageModel
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import app.ui.compose2.TermsAndConditionDetails as TermsAndConditionContent
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun InternetBankTermsAndConditionsScreen() {

    val viewModel: InternetBankTermsAndConditionsViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Called directly in the composable body, so it runs again each time this function recomposes.
    trackScreen(AnalyticsCategory.COMMUNICATION, "termsandconditions", "internetbank")

    InternetBankTermsAndConditionScreenContent(
        isLoading = uiState.isLoading,
        messageModel = uiState.messageModel,
        termsAndConditionContent = uiState.termsAndConditionContent,
        onTermsAndConditionsPdfAction = viewModel::onTermsAndConditionsPdfAction,
        onBackAction = viewModel::onBackAction,
        onAgreeAction = viewModel::onAgreeAction,
    )

}

/**
 * Takes only plain values and lambdas, with no view model, so any caller can drive it with
 * whatever state it supplies.
 */
@Composable
fun InternetBankTermsAndConditionScreenContent(
    isLoading: Boolean,
    messageModel: MessageModel?,
    termsAndConditionContent: String,
    onTermsAndConditionsPdfAction: () -> Unit,
    onBackAction: () -> Unit,
    onAgreeAction: () -> Unit,
) {

    // Render the screen.
    Screen(
        title = stringResource(R.string.fda_terms_and_conditions_screen_app_bar_title),
        onNavigationClick = onBackAction,
        scrollable = false,
    ) {
        TermsAndConditionContent(
            title = stringResource(R.string.fda_internet_banking_terms_and_conditions_screen_title),
            description = stringResource(R.string.fda_terms_and_conditions_screen_description),
            pdfButtonText = stringResource(R.string.fda_terms_and_conditions_screen_open_pdf_text),
            termsAndConditionContent = termsAndConditionContent,
            pdfButtonClick = onTermsAndConditionsPdfAction,
            buttonClick = onAgreeAction,
        )
    }

    // Render the loading state as an overlay.
    if (isLoading) {
        // Emitted after Screen so it covers the terms while isLoading is true during the agree
        // request.
        loadingOverlay()
    }
    // Display the message dialog if messageModel is not null
    messageModel?.let { MessageDialog(messageModel) }
}
