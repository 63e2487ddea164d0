/*
 * Compose entry point for picking an account type. It collects the view model's UI state with
 * lifecycle awareness and hands that state, plus the view model's handlers, to a stateless content
 * composable. On entry it seeds the selection once. The content composable only draws a titled
 * screen with a spacer above the shared account-type content, so any state and lambdas can drive
 * it.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accounts.AccountType
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen

@Composable
fun AccountTypeRequestScreen(
    model: AccountTypeRequestViewModel = viewModel()
) {
    val uiState = model.uiStateFlow.collectAsStateWithLifecycle()
    // The handlers are passed by position, so their order must match onSelectAction, buttonAction,
    // onBackAction and onClickFindAccountDetails.
    AccountTypeRequestScreenContent(
        uiState = uiState.value,
        model::setSelectedAccountOptions,
        model::requestScreenContinueButtonClicked,
        model::onBackClicked,
        model::onClickFindAccountDetails,
    )
    // Keyed on Unit, so this runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.continueWithSelectedOrDefault()
    }
}

@Composable
fun AccountTypeRequestScreenContent(
    uiState: AccountTypeRequestViewModel.UiState,
    onSelectAction: (AccountType) -> Unit,
    buttonAction: (String) -> Unit,
    onBackAction: () -> Unit,
    onClickFindAccountDetails: (String) -> Unit,
) {
    Screen(
        title = stringResource(id = R.string.account_details_screen_toolbar_title),
        onNavigationClick = onBackAction
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        AccountTypeScreenContent(
            uiState = uiState,
            onSelectAction = onSelectAction,
            buttonAction = buttonAction,
            onClickFindAccountDetails = onClickFindAccountDetails
        )
    }
}
