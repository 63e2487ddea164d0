/*
 * Shows the enrolment terms and conditions screen. The public composable collects the view model's
 * state and passes it on, with view model methods as the close, open-PDF and agree callbacks. The
 * private composable draws the UI from that state alone: an optional message dialog, the titled
 * screen body and, while loading, an overlay.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import app.ui.compose2.TermsAndConditionDetails as TermsAndConditionContent
import co.uk.Nationwide.Mobile.R

@Composable
fun TermsAndConditionsScreen(
    model: TermsAndConditionsViewModel = viewModel()
) {
    // The state is collected only while the lifecycle is at least started, and each new value
    // recomposes the content.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    TermsAndConditionsScreenContent(
        uiState = uiState,
        onCloseIconClick = model::showBackConfirmationDialog,
        onOpenPdfClick = model::openCmsPage,
        onAgreeClick = model::loadEnrolmentOptions,
    )
}

@Composable
private fun TermsAndConditionsScreenContent(
    uiState: TermsAndConditionsViewModel.UiState,
    onCloseIconClick: () -> Unit,
    onOpenPdfClick: () -> Unit,
    onAgreeClick: () -> Unit,
) {
    // The dialog is shown only while the state holds a message model, and goes away once the model
    // is null.
    uiState.messageModel?.let {
        MessageDialog(messageModel = it)
    }

    Screen(
        title = stringResource(R.string.terms_and_conditions_screen_app_bar_title),
        onNavigationClick = onCloseIconClick,
        scrollable = false,
        screenContent = {
            TermsAndConditionContent(
                stringResource(R.string.terms_and_conditions_screen_title),
                stringResource(R.string.terms_and_conditions_screen_description),
                stringResource(R.string.terms_and_conditions_screen_open_pdf_text),
                uiState.termsAndConditionContent,
                onOpenPdfClick,
                onAgreeClick
            )
        }
    )

    // The overlay is added after the screen, and only while the state reports loading.
    if (uiState.isLoading) {
        loadingOverlay()
    }
}
