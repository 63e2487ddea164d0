/*
 * Screen for choosing a new passnumber. It collects the view model's state with lifecycle
 * awareness and records a screen view in analytics. It passes the entry, button state and digit
 * count into the shared entry component, which reports edits and clicks back to the view model.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose2.MessageDialog
import app.ui.compose.ScreenScaffold

@Composable
fun CreatePassnumberScreen() {
    val viewModel: CreatePassnumberViewModel = viewModel()
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    trackScreen(
        AnalyticsCategory.SECURITY,
        "registration",
        "setnewpassnumber"
    )
    // A non-null messageModel draws a dialog over the scaffold; the view model's closeDialog
    // resets it to null, which removes the dialog.
    uiState.value.messageModel?.let { MessageDialog(it) }
    ScreenScaffold(false, {}, false) {
        NewPassnumberScreen(
            {},
            uiState.value.passnumber,
            uiState.value.enableButton,
            uiState.value.inputCount,
            viewModel::onValueChange,
            viewModel::onButtonClick,
            "Continue"
        )
    }
}
