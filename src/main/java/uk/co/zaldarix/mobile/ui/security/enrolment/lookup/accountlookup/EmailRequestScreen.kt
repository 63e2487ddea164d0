/*
 * Renders the email entry step of account lookup. EmailRequestScreen collects the view model's
 * state and passes it, together with view-model callbacks, into a stateless content composable.
 * That composable draws a titled screen holding the email field and continue button. After the
 * first composition, a one-time effect asks the view model to prefill the email from the stored
 * lookup details.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.EmailScreenContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen

@Composable
fun EmailRequestScreen(
    viewModel: EmailRequestViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates made while the screen is stopped are picked up when it resumes.
    val uiState = viewModel.getUiState().collectAsStateWithLifecycle()
    EmailRequestScreenContent(
        uiState = uiState.value,
        onToolbarIconClickAction = viewModel::popBack,
        updateEmailAddress = viewModel::updateEmail,
        onContinueClick = viewModel::onContinueAction,
        stringResource(co.uk.Nationwide.Mobile.R.string.continue_button),
    )

    // A Unit key runs the prefill once each time this composable enters composition, not on every
    // recomposition, so recompositions do not overwrite what the user has typed.
    LaunchedEffect(key1 = Unit) {
        viewModel.prefillEmail()
    }
}

@Composable
fun EmailRequestScreenContent(
    uiState: EmailRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updateEmailAddress: (String) -> Unit,
    onContinueClick: () -> Unit,
    buttonText: String,
) {
    Screen(
        title = stringResource(id = R.string.email_lookup_title),
        onNavigationClick = onToolbarIconClickAction,
        isLoading = false,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The arguments are positional, so their order must match EmailScreenContent's parameters:
        // email, inline error, change callback, continue callback, button text.
        EmailScreenContent(
            uiState.email,
            uiState.inlineError,
            updateEmailAddress,
            onContinueClick,
            buttonText)
    }
}
