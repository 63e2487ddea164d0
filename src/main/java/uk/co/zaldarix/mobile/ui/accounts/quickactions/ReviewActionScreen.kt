/*
 * Shows the quick-action review flow. It collects the view model's state and switches between
 * drawing nothing, the payee review, a loading overlay and an error screen.
 * ReviewActionScreenContent puts the shared review content inside a non-scrolling screen that has
 * a cancel action and no back button, and it passes confirm and cancel back to the view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payments.review.reviewScreenContent
import app.ui.compose.Screen
import app.ui.compose.cancelToolbarAction
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import payment.PayeeItem

@Composable
fun ReviewActionScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model and its state.
    val viewModel: ReviewActionViewModel = viewModel()
    // Collecting uiState here starts its upstream onStart hook, which is what loads the review
    // details.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    when (val uiState = state) {
        // Nothing is drawn in this state, so the screen stays blank until details arrive, or for
        // good if none are available.
        ReviewActionViewModel.UiState.InitialState -> Unit
        is ReviewActionViewModel.UiState.ReviewDetails -> ReviewActionScreenContent(
            uiState.details,
            onConfirm = viewModel::onConfirm,
            onCancel = viewModel::onCancel,
        )

        // Shown while the save runs; the view model leaves this state only on failure, since
        // success navigates away.
        ReviewActionViewModel.UiState.ProcessingQuickAction ->
            loadingOverlay(
                "Setting up your quick action"
            )

        is ReviewActionViewModel.UiState.Error ->
            ErrorMessageScreen(uiState.errorModel)
    }
}

@Composable
internal fun ReviewActionScreenContent(
    details: List<PayeeItem>,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    Screen(
        title = "Review action",
        showBackButton = false,
        actions = {
            cancelToolbarAction(onCancel)
        },
        scrollable = false,
        screenContent = {
            reviewScreenContent(payees = details, onConfirmButtonAction = onConfirm, confirmButtonText = "Create quick action")
        }
    )
}
