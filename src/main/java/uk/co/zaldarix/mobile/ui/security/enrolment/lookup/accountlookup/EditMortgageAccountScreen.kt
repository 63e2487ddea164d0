/*
 * Renders the edit-mortgage-account screen: the stateful entry point collects the view model's UI
 * state with lifecycle awareness and passes it, with view-model callbacks, into a stateless
 * content function. That content shows a message dialog whenever the state carries a message, then
 * lays out a non-scrolling screen whose body is the shared mortgage account form.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose2.MessageDialog
import mortgage.MortgageAccountScreenContent

@Composable
fun EditMortgageAccountScreen(model: MortgageAccountRequestViewModel = viewModel()) {

    // Collection pauses below the started lifecycle state, so state updates are not rendered while
    // the screen is in the background.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    EditMortgageAccountScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::onBackPressed,
        updateAccountNumber = model::onAccountNumberChanged,
        buttonAction = model::onSaveClicked,
        buttonText = stringResource(id = co.uk.Nationwide.Mobile.R.string.edit_account_detail_save_button),
    )

    // Runs once when the screen enters the composition
    LaunchedEffect(Unit) {
        model.prefillAccountNumber()
    }
}

@Composable
fun EditMortgageAccountScreenContent(
    uiState: MortgageAccountRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updateAccountNumber: (String) -> Unit,
    buttonAction: () -> Unit,
    buttonText: String,
) {

    // The dialog is composed alongside the screen and disappears once messageModel becomes null
    // again.
    uiState.messageModel?.let {
        MessageDialog(it)
    }

    Screen(
        title = stringResource(co.uk.Nationwide.Mobile.R.string.edit_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false,
    ) {
        MortgageAccountScreenContent(
            uiState = uiState,
            updateAccountNumber = updateAccountNumber,
            buttonAction = buttonAction,
            buttonText = buttonText,
        )
    }
}
