package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import scaffold.WithBottomNav
import screens.ErrorMessageScreen

@Composable
fun ForgottenPassnumberAuthenticateErrorScreen() {
    val viewModel: ForgottenPassnumberAuthenticateErrorViewModel = viewModel()
    val uiState = viewModel.getUiState().collectAsStateWithLifecycle()
    // Back navigation is blocked while this error is shown.
    DisableBackAction()
    WithBottomNav(fullHeight = false)
    // The message comes from the view model's state and is redrawn when it changes.
    ErrorMessageScreen(message = uiState.value.errorMessage)
}
