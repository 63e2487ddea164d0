/*
 * Composable screen for re-entering a passnumber, driven by ConfirmPassnumberViewModel state
 * collected in a lifecycle-aware way. It shows a MessageDialog whenever the state carries a
 * messageModel. It passes input changes and the button press to the model, and draws a loading
 * overlay while the state reports loading.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.ScreenScaffold
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog

@Composable
fun ConfirmPassnumberScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so state outlives
    // recompositions.
    val model: ConfirmPassnumberViewModel = viewModel()
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    uiState.messageModel?.let {
        MessageDialog(it)
    }

    // Called directly in the composable body, so it runs on every recomposition of this screen.
    trackScreen(AnalyticsCategory.SECURITY, "registration", "reenterpassnumber")

    ScreenScaffold(
        scrollable = false,
        topBar = { Text(text = stringResource(id = R.string.confirm_passnumber_title)) },
        withBottomNav = false,
        screenContent = {
            NewPassnumberScreen(
                content = { Text(text = stringResource(id = R.string.confirm_passnumber_header)) },
                passnumber = uiState.passnumber,
                isPrimaryButtonEnabled = uiState.enableButton,
                passnumberLength = uiState.inputCount,
                onValueChange = model::onPassnumberInput,
                onButtonClick = model::validateAndProceed,
                primaryButtonText = "Save changes"
            )
        }
    )

    // The overlay is emitted after the scaffold whenever isLoading is true. It disappears on the
    // next recomposition once loading ends.
    if (uiState.isLoading) {
        loadingOverlay()
    }
}
