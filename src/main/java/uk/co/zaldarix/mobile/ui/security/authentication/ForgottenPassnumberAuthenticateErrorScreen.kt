/*
 * Shows a full-screen error built from the error model in its view model's state, with the back
 * action disabled and the bottom navigation hidden.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.compose.WithBottomNav
import app.ui.screens.ErrorScreen as ErrorMessageScreen

@Composable
fun ForgottenPassnumberAuthenticateErrorScreen() {
    val viewModel: ForgottenPassnumberAuthenticateErrorViewModel = viewModel()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Disabling back keeps the user on this error screen rather than returning to the preceding
    // step.
    DisableBackAction()
    WithBottomNav(visible = false)
    ErrorMessageScreen(errorMessageModel = uiState.value.errorMessageModel)
}
