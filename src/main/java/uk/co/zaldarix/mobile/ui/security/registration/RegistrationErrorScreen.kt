/*
 * Renders the registration error screen from RegistrationErrorViewModel's state, which is
 * collected with lifecycle awareness.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import app.ui.error.ErrorMessageModel
import app.ui.screens.ErrorScreen as ErrorMessageScreen

@Composable
fun RegistrationErrorScreen() {
    val viewModel = viewModel<RegistrationErrorViewModel>()

    RegistrationErrorScreenContent(viewModel.uiState.collectAsStateWithLifecycle().value.errorMessageModel)
}

@Composable
fun RegistrationErrorScreenContent(
    errorMessageModel: ErrorMessageModel?
) {
    // With a null model nothing is drawn and back is not disabled; otherwise back is blocked while
    // the error shows.
    errorMessageModel?.let {
        DisableBackAction()
        ErrorMessageScreen(errorMessageModel = it)
    }
}
