/*
 * Shows a preparation step with no visible UI of its own. It hides the bottom navigation and shows
 * a loading overlay or an error screen, driven by the lifecycle-aware uiStateFlow of
 * QuickActionPrepareViewModel.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorMessageScreen

@Composable
fun QuickActionPrepareScreen() {
    val viewModel = viewModel<QuickActionPrepareViewModel>()
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    WithBottomNav(visible = false)

    if (uiState.isLoading) {
        loadingOverlay()
    }

    uiState.errorMessageModel?.let {
        ErrorMessageScreen(it)
    }
}
