/*
 * Shows the edit-account-type screen. The stateful entry point collects the view model's UI state
 * with lifecycle awareness. It passes that state, along with view-model method references, to a
 * stateless content composable. That composable renders an optional message dialog and wraps the
 * shared account-type content in a non-scrolling screen with a close icon.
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
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose2.MessageDialog
import accounts.AccountType

@Composable
fun EditAccountTypeScreen(model: AccountTypeRequestViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so state updates only recompose a
    // visible screen.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    // Callbacks are passed by position, so their order must match the parameters below: select,
    // continue, back, find details.
    EditAccountTypeScreenContent(
        uiState,
        model::setSelectedAccountOptions,
        model::onEditAccountTypeContinue,
        model::clearEditAccountTypeSelectionAndPopBack,
        model::onClickFindAccountDetails
    )

    // Runs once when the screen enters the composition.
    LaunchedEffect(Unit) {
        model.continueWithSelectedOrDefault()
    }
}

@Composable
fun EditAccountTypeScreenContent(
    uiState: AccountTypeRequestViewModel.UiState,
    onSelectAction: (AccountType) -> Unit,
    buttonAction: (String) -> Unit,
    onBackAction: () -> Unit,
    onClickFindAccountDetails: (String) -> Unit
) {
    // The dialog is composed only while messageModel is non-null.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }

    Screen(
        title = stringResource(id = R.string.edit_details_app_bar_title),
        onNavigationClick = onBackAction,
        navigationIcon = NavigationIcons.close,
        scrollable = false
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
