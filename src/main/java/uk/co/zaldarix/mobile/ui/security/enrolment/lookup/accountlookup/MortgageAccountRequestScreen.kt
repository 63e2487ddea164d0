/*
 * Shows the mortgage account number request screen. The stateful entry point collects the view
 * model's UI state and passes it, with view-model method references for back navigation, number
 * edits and continuing, to a stateless content composable. That content wraps the shared mortgage
 * account form in a non-scrolling app screen titled from the state. Prefill is requested once when
 * the screen first enters composition.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import mortgage.MortgageAccountScreenContent
import app.ui.compose.Screen
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel.UiState

@Composable
fun MortgageAccountRequestScreen(
    model: MortgageAccountRequestViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // content below.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    MortgageAccountRequestScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::popBack,
        updateAccountNumber = model::onAccountNumberChanged,
        buttonAction = model::continueToNextScreen
    )

    // Keyed on Unit, this effect runs once per entry into composition, so state-driven
    // recompositions do not request the prefill again.
    LaunchedEffect(Unit) {
        model.prefillAccountNumber()
    }
}

/**
 * Stateless, so it can be previewed or tested with any UiState and plain lambdas.
 */
@Composable
fun MortgageAccountRequestScreenContent(
    uiState: UiState,
    onToolbarIconClickAction: () -> Unit,
    updateAccountNumber: (String) -> Unit,
    buttonAction:()->Unit,
) {
    Screen(
        title = uiState.appBarTitle,
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false
    ) {
        MortgageAccountScreenContent(
            uiState = uiState,
            updateAccountNumber = updateAccountNumber,
            buttonAction = buttonAction,
            buttonText = uiState.buttonText
        )
    }
}
