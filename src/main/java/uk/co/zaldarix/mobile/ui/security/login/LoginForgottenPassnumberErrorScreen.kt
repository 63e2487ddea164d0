/*
 * Renders the forgotten-passnumber error screen from its view model's state: it tracks the screen
 * with the state's analytics label, disables the back action, hides the bottom navigation and
 * shows the error message model.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.compose.WithBottomNav
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun LoginForgottenPassnumberErrorScreen() {
    val uiState by viewModel<LoginForgottenPassnumberErrorViewModel>().uiState.collectAsStateWithLifecycle()
    trackScreen(
        AnalyticsCategory.SECURITY,
        "forgottenpassnumber",
        "error",
        uiState.analyticsState
    )
    DisableBackAction()
    WithBottomNav(false)
    ErrorMessageScreen(uiState.errorMessageModel)
}
