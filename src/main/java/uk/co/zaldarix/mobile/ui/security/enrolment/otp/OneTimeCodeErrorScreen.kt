/*
 * Renders the full-screen one-time-code error. The entry composable collects the view model's
 * state with lifecycle awareness and hands its error model to the content, which shows the error
 * screen only when a model exists.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose2.DisableBackAction
import app.ui.compose.WithBottomNav
import app.ui.error.ErrorMessageModel
import app.ui.screens.ErrorScreen as ErrorMessageScreen

@Composable
fun OneTimeCodeErrorMapperScreen(model: OneTimeCodeErrorViewModel = viewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    OneTimeCodeErrorMapperScreenContent(uiState.errorMessageModel)
}

@Composable
fun OneTimeCodeErrorMapperScreenContent(errorMessageModel: ErrorMessageModel?) {
    // With a null model nothing is composed, so back stays enabled and the bottom navigation is
    // left as it was.
    errorMessageModel?.let {
        DisableBackAction()
        WithBottomNav(false)
        ErrorMessageScreen(errorMessageModel = errorMessageModel)
    }
}
