/*
 * Shows the screen for editing a customer number, fed by the lookup view model. The stateful
 * composable collects the model's UI state in a lifecycle-aware way. It passes that state and the
 * model's methods to a stateless content composable. That composable shows an optional message
 * dialog and reuses the shared request content. The number is prefilled from the model once.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.ComposableSingletons
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog

@Composable
fun EditCustomerNumberScreen(model: CustomerNumberLookupViewModel = viewModel()) {

    val uiState by model.uiState.collectAsStateWithLifecycle()

    EditCustomerNumberScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::onBackPressed,
        updateCustomerNumber = model::onCustomerNumberChanged,
        onClickFindCustomerNumber = model::onSaveAndOpenRequest,
        buttonAction = model::onValidatedBack,
        buttonText = stringResource(id = R.string.edit_account_detail_save_button),
    )

    // Because this flag is saveable, it survives recomposition and configuration changes. The
    // effect then calls prefillCustomerNumber only on first entry, so a rotation does not
    // overwrite text the user has already typed.
    var prefilled by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit) {
        if (!prefilled) {
            model.prefillCustomerNumber()
            prefilled = true
        }
    }
}

@Composable
fun EditCustomerNumberScreenContent(
    uiState: CustomerNumberLookupViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updateCustomerNumber: (String) -> Unit,
    onClickFindCustomerNumber: () -> Unit,
    buttonAction: () -> Unit,
    buttonText: String,
) {
    // The dialog is composed whenever messageModel is non-null. It sits alongside the screen, not
    // inside it.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }
    Screen(
        title = stringResource(id = R.string.edit_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false,
    ) {
        // Setting showFindCustomerNumber to false hides the find-number option, since this screen
        // only edits an existing number.
        CustomerNumberRequestScreenContent(
            uiState = uiState,
            updateCustomerNumber = updateCustomerNumber,
            onClickFindCustomerNumber = onClickFindCustomerNumber,
            onPrimaryButtonClick = buttonAction,
            buttonText = buttonText,
            showFindCustomerNumber = false,
        )
    }
}
