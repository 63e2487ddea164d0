/*
 * Drives the postcode entry step of customer lookup: the stateful screen collects the view model's
 * state and passes it, with the view model's handlers as callbacks, into a stateless content
 * composable that wraps a shared postcode form in a titled screen. A prefill call to the view
 * model runs once, on first composition.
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
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen

@Composable
fun CustomerPostcodeRequestScreen(
    model: CustomerPostcodeLookupViewModel = viewModel()
) {
    // Collection follows the lifecycle, so state updates are not gathered while the owner is below
    // the started state.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    CustomerPostcodeRequestScreenContent(
        uiState = uiState,
        onContinueButtonClick = model::onContinueClicked,
        onBackClicked = model::goBack,
        overSeasPostcodeToggled = model::onOverseasPostcodeChecked,
        updatePostcode = model::onPostcodeChanged,
    )

    // Keyed on Unit, so the effect does not run again when uiState changes trigger recomposition.
    // The saved flag keeps the prefill from running again when the composition is recreated.
    var postcodePrefilled by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!postcodePrefilled) {
            model.prefillPostcode()
            postcodePrefilled = true
        }
    }
}

/**
 * Takes only plain state and lambdas, so it depends on no view model and can be composed with any
 * state and callbacks.
 */
@Composable
fun CustomerPostcodeRequestScreenContent(
    uiState: CustomerPostcodeLookupViewModel.UiState,
    onContinueButtonClick: () -> Unit,
    onBackClicked: () -> Unit,
    overSeasPostcodeToggled: (Boolean) -> Unit,
    updatePostcode: (String) -> Unit,
) {
    // Loading is fixed to false, so this wrapper never shows its loading state here, whatever
    // uiState holds.
    Screen(
        title = stringResource(id = R.string.postcode_title),
        onNavigationClick = onBackClicked,
        isLoading = false,
    ) {
        CustomerPostcodeScreenContent(
            uiState = uiState,
            updatePostCode = updatePostcode,
            onButtonClick = onContinueButtonClick,
            onOverseasPostcodeToggled = overSeasPostcodeToggled,
            buttonText = stringResource(R.string.continue_button),
        )
    }
}
