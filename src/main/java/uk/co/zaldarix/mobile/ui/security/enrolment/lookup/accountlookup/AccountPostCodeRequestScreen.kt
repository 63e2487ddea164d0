/*
 * Shows a postcode entry screen for an account lookup and connects it to
 * AccountPostcodeRequestViewModel. The stateful composable collects the view model's UI state,
 * passes user events to the model as method references, and asks the model to prefill the
 * postcode. The stateless content draws a message dialog when one is present, plus a titled screen
 * holding the shared postcode form.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R

@Composable
fun AccountPostCodeRequestScreen(
    model: AccountPostcodeRequestViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the content.
    val uiState by model.state.collectAsStateWithLifecycle()
    val continueText = stringResource(R.string.continue_button)

    AccountPostCodeRequestScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::popBack,
        updatePostCode = model::onPostCodeChanged,
        onContinueClick = model::onContinue,
        onOverseasPostcodeClick = model::navigateToPostcodeLookup,
        buttonText = continueText
    )

    // The Unit key makes this run once when the screen enters composition, not on later
    // recompositions.
    LaunchedEffect(Unit) {
        model.prefillPostCode()
    }
}

@Composable
fun AccountPostCodeRequestScreenContent(
    uiState: AccountPostcodeRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updatePostCode: (String) -> Unit,
    onContinueClick: () -> Unit,
    onOverseasPostcodeClick: () -> Unit,
    buttonText: String
) {

    // The dialog is composed beside the Screen, not inside it, and shows whenever messageModel is
    // non-null.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }

        Screen(title = stringResource(R.string.postcode_title), onNavigationClick = onToolbarIconClickAction) {
            Spacer(Modifier.height(16.dp))

            AccountPostCodeScreenContent(
                uiState = uiState,
                updatePostCode = updatePostCode,
                onButtonClick = onContinueClick,
                onOverseasPostcodeClick = onOverseasPostcodeClick,
                buttonText = buttonText,
            )
        }
}
