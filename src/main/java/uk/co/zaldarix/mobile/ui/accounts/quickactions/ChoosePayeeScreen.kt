/*
 * Shows the "To" account picker. It uses the same content, loading overlay and error layering as
 * the "From" picker, but its state comes from ChoosePayeeViewModel.state and card taps go to
 * onAccountSelected.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import ui.quickactions.ChooseAccountScreenContent

@Composable
fun ChoosePayeeScreen() {
    val viewModel: ChoosePayeeViewModel = viewModel()
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    ChooseAccountScreenContent(
        screenTitle = "Choose account",
        sectionHeaderText = "To",
        accountList = uiState.accountList,
        onAccountCardClick = viewModel::onAccountSelected,
    )

    if (uiState.isLoading) {
        loadingOverlay()
    }

    // A non-null error model takes precedence visually, because it is drawn last, over both the
    // list and the loading overlay.
    uiState.errorMessageModel?.let {
        ErrorMessageScreen(
            errorMessageModel = it,
        )
    }
}
