/*
 * Shows the "From" account picker, driven by ChooseAccountViewModel's uiState and collected only
 * while the lifecycle is active. The account list is always drawn, card taps go to the view model,
 * and a loading overlay and an error screen are layered on top when the state asks for them.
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
fun ChooseAccountScreen() {
    val viewModel: ChooseAccountViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    ChooseAccountScreenContent(
        screenTitle = "Choose account",
        sectionHeaderText = "From",
        accountList = uiState.accountList,
        onAccountCardClick = viewModel::onAccountCardClick,
    )

    // These are drawn after the list so that they appear over it rather than replacing it.
    if (uiState.isLoading) {
        loadingOverlay()
    }

    uiState.errorMessageModel?.let {
        ErrorMessageScreen(
            errorMessageModel = it,
        )
    }
}
