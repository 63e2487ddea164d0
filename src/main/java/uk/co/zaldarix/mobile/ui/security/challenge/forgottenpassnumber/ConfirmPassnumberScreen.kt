/*
 * Renders the confirm step of the forgotten-passnumber flow from the UI state of
 * ConfirmPassnumberViewModel. Each state field feeds the shared NewPassnumberScreen input: the
 * digits, the input count and whether the button is enabled. Typed input and the button click go
 * back to the view model as method references. A message dialog and a loading overlay are added
 * around the screen whenever the state calls for them.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.ui.compose.Screen
import app.ui.compose.screenHeaderText
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import analytics.TrackScreenEvents

import uk.co.zaldarix.mobile.ui.security.authentication.ConfirmPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.NewPassnumberScreen

/**
 * Shows the screen for re-entering the new passnumber in the forgotten passnumber flow
 */
@Composable
fun ConfirmPassnumberScreen() {
    val viewModel: ConfirmPassnumberViewModel = viewModel()
    // Collects the state flow only while the lifecycle is at least STARTED, so each new state
    // recomposes this screen.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // The dialog is composed only while messageModel is non-null.
    uiState.messageModel?.let { messageModel -> MessageDialog(messageModel = messageModel) }

    TrackScreenEvents(
        category = AnalyticsCategory.SECURITY,
        requestedTaskName = "forgottenpassnumber",
        methodName = "reenterpassnumber"
    )

    Screen(
        title = "Change passnumber",
        scrollable = false,
        withBottomNav = false,
    ) {
        NewPassnumberScreen(
            content = { screenHeaderText(text = "Confirm passnumber") },
            passnumber = uiState.passnumber,
            isPrimaryButtonEnabled = uiState.enableButton,
            passnumberLength = uiState.inputCount,
            onValueChange = viewModel::onPassnumberInput,
            onButtonClick = viewModel::validateAndProceed,
            primaryButtonText = "Save changes",
        )
    }

    // Composed after the screen content, and only while isLoading is true.
    if (uiState.isLoading) {
        loadingOverlay()
    }
}
