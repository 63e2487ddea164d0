/*
 * Renders the forgotten-passnumber step where the user chooses a new six-digit passnumber. It
 * obtains a CreatePassnumberViewModel, collects its UI state with lifecycle awareness, records a
 * screen-view analytics event, shows any pending message dialog, and hands the state fields and
 * the model's handlers to NewPassnumberScreen inside a scaffold. Typing goes to the model's
 * onValueChange, the model emits new state, and that state recomposes this screen.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.ScreenScaffold
import app.ui.compose.NavigationIcons
import app.ui.compose.bodyText
import app.ui.compose.screenHeaderText
import app.ui.compose.standardTopBar
import app.ui.compose2.MessageDialog

import uk.co.zaldarix.mobile.ui.security.authentication.CreatePassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.NewPassnumberScreen

@Composable
fun ZaltaNexScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the entered
    // digits survive recomposition and configuration changes.
    val model: CreatePassnumberViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and reading through the delegate
    // makes every new state trigger recomposition.
    val state by model.uiStateFlow.collectAsStateWithLifecycle()
    trackScreen(AnalyticsCategory.SECURITY, "forgottenpassnumber", "setnewpassnumber")

    // Shows the pending message, if the view model has one
    state.messageModel?.let { MessageDialog(it) }
    ScreenScaffold(false, topBar = {
        standardTopBar(
            title = "Change passnumber",
            titleContentDescription = "Change passnumber. For added security use headphones.",
            navigationIcon = NavigationIcons.back
        )
    }, false) {
        // Button enablement comes straight from state.enableButton and the digit count from
        // state.inputCount, so the view model alone decides when Continue is active.
        NewPassnumberScreen(
            content = {
                Spacer(modifier = Modifier.height(54.dp))
                screenHeaderText(
                    text = "Choose a new 6 digit passnumber",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                bodyText(
                    text = "You can use your passnumber to log into the Internet Bank as well as the Banking app.",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            },
            passnumber = state.passnumber,
            isPrimaryButtonEnabled = state.enableButton,
            passnumberLength = state.inputCount,
            onValueChange = model::onValueChange,
            onButtonClick = model::onButtonClick,
            primaryButtonText = "Continue"
        )
    }
}
