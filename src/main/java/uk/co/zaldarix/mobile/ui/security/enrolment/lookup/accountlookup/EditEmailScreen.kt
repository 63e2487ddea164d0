/*
 * Edits an email address. The stateful composable collects UI state from the view model and passes
 * its actions into a stateless content composable. It asks the view model to prefill the email
 * once. The content shows an optional message dialog above a screen with the email field, its
 * inline hint and a save button.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import accountlookup.EmailScreenContent
import app.ui.compose.ComposableSingletons
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R

@Composable
fun EditEmailScreen(
    model: EmailRequestViewModel = viewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, so updates stop while the
    // screen is in the background.
    val uiState by model.getUiState().collectAsStateWithLifecycle()

    EditEmailScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::onBackPressed,
        updateEmailAddress = model::updateEmail,
        onSaveClick = model::saveAndPopBack,
        buttonText = stringResource(id = R.string.edit_account_detail_save_button),
    )

    // The Unit key makes the prefill run once on entering composition, so recompositions while the
    // user types don't overwrite the edited email.
    LaunchedEffect(Unit) {
        model.prefillEmail()
    }
}

@Composable
fun EditEmailScreenContent(
    uiState: EmailRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updateEmailAddress: (String) -> Unit,
    onSaveClick: () -> Unit,
    buttonText: String,
) {
    // A dialog is drawn only when the state holds a message model.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }
    Screen(
        title = stringResource(id = R.string.edit_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        isLoading = false,
    ) {
        Spacer(Modifier.height(16.dp))
        EmailScreenContent(
            email = uiState.email,
            hint = uiState.inlineError,
            updateEmailAddress = updateEmailAddress,
            onSaveClick = onSaveClick,
            buttonText = buttonText,
        )
    }
}
