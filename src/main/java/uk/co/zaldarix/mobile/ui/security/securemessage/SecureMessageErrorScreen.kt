/*
 * Shows the secure-message error page. SecureMessageErrorScreen collects the view model's state
 * with lifecycle awareness and passes its error model to SecureMessageErrorContent, which draws
 * it.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.error.ErrorMessageModel
import app.ui.screens.ErrorScreen as ErrorMessageScreen

@Composable
fun SecureMessageErrorScreen() {
    val viewModel = viewModel<SecureMessageErrorViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    SecureMessageErrorContent(uiState.errorMessageModel)
}

@Composable
fun SecureMessageErrorContent(
    errorModel: ErrorMessageModel?
) {
    // While the model is null, nothing is drawn and back and the bottom nav are left alone. Once
    // it is set, back is disabled and the bottom nav is hidden before the error shows.
    errorModel?.let { model ->
        DisableBackAction()
        WithBottomNav(visible = false)
        ErrorMessageScreen(model)
    }
}
