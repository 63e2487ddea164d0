/*
 * Connects the customer number lookup view model to a Compose screen. The outer function collects
 * the model's state in a lifecycle-aware way and passes it, along with the model's handlers as
 * callbacks, to a stateless content function. That function wraps everything in a Screen with a
 * title and back navigation. A one-time effect asks the model to prefill the customer number when
 * the screen first appears.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.Screen

import co.uk.Nationwide.Mobile.R

@Composable
fun CustomerNumberRequestScreen(
    model: CustomerNumberLookupViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new state value recomposes this call.
    CustomerNumberRequestScreenContent(
        uiState = model.uiState.collectAsStateWithLifecycle().value,
        onToolBarActionClick = model::onBackClicked,
        updateCustomerNumber = model::onCustomerNumberChanged,
        onClickFindCustomerNumber = model::onSaveAndOpenRequest,
        buttonAction = model::onContinueClicked,
        buttonText = stringResource(R.string.continue_button)
    )
    // The saved flag runs the prefill once for this screen, not again when composition restarts
    // after a configuration change.
    var prefilled by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so it relaunches only when this composable re-enters composition, where the
    // saved flag blocks a second prefill.
    LaunchedEffect(Unit) {
        if (!prefilled) {
            model.prefillCustomerNumber()
            prefilled = true
        }
    }
}

/**
 * Takes plain state and lambdas instead of the model, so it can be composed without a view model.
 */
@Composable
fun CustomerNumberRequestScreenContent(
    uiState: CustomerNumberLookupViewModel.UiState,
    onToolBarActionClick: () -> Unit,
    updateCustomerNumber: (String) -> Unit,
    onClickFindCustomerNumber: () -> Unit,
    buttonAction: () -> Unit,
    buttonText: String
) {
    Screen(
        title = stringResource(R.string.customer_number_request_header),
        onNavigationClick = onToolBarActionClick,
        scrollable = false,
        // The content scrolls by itself, so the screen does not
        screenContent = { CustomerNumberRequestScreenContent(uiState, updateCustomerNumber, onClickFindCustomerNumber, buttonAction, buttonText, true) }
    )
}
