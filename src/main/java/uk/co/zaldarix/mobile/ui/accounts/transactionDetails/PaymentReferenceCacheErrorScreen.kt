/*
 * Shows a full-screen technical error with back navigation and the bottom bar disabled, taking its
 * message from PaymentReferenceCacheErrorViewModel.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PaymentReferenceCacheErrorScreen() {
    val viewModel: PaymentReferenceCacheErrorViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    DisableBackAction()
    WithBottomNav(visible = false)
    ErrorMessageScreen(uiState.errorMessageModel)

    // Screen tracking happens only once the view model has supplied an account type, which becomes
    // the receiver `this`; while it is null, nothing is tracked.
    uiState.accountType?.run {
        trackScreen(AnalyticsCategory.TRANSACTION_INFO, this, "info", "error")
    }
}
