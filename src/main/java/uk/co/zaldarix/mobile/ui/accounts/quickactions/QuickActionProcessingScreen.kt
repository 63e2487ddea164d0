/*
 * Shows progress of the quick-action save. The entry composable gets the view model, collects its
 * state in a lifecycle-aware way and passes the current value to a stateless content composable.
 * That composable shows a loading overlay while the save runs, or an error screen when it fails.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionProcessingViewModel.ProcessingState

@Composable
fun QuickActionProcessingScreen() {
    val viewModel = viewModel<QuickActionProcessingViewModel>()
    QuickActionProcessingScreenContent(state = viewModel.uiState.collectAsStateWithLifecycle().value)
}

@Composable
fun QuickActionProcessingScreenContent(
    state: QuickActionProcessingViewModel.ProcessingState,
) {
    // The back button is hidden and the navigation click does nothing, so the toolbar gives no way
    // out while the save runs. On failure, the error model's button handles leaving.
    Screen(
        showBackButton = false,
        onNavigationClick = NavHandlers.noOpNavHandler(),
        title = null,
    ) {
        // ProcessingState is sealed, so this when must cover each subtype, and adding a new state
        // forces a new branch here.
        when (state) {
            is ProcessingState.ProcessingQuickAction -> loadingOverlay("Setting up your quick action")
            is ProcessingState.Error -> ErrorMessageScreen(errorMessageModel = state.errorModel)
        }
    }
}
