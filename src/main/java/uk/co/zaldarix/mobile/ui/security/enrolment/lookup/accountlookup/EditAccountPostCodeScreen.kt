/*
 * Binds the postcode-editing screen to AccountPostcodeRequestViewModel. The entry composable
 * collects the model's state with lifecycle awareness and passes the model's methods as callbacks
 * into a stateless content composable. The content composable shows a MessageDialog when the state
 * carries a message. It then wraps the shared AccountPostCodeScreenContent in a titled Screen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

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
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog

@Composable
fun EditAccountPostCodeScreen(model: AccountPostcodeRequestViewModel = viewModel()) {
    EditAccountPostCodeScreenContent(
        uiState = model.state.collectAsStateWithLifecycle().value,
        onToolbarIconClickAction = model::popBack,
        updatePostCode = model::onPostCodeChanged,
        onSaveClick = model::savePostCode,
        onOverseasPostcodeClick = model::navigateToEditPostcode,
        buttonText = stringResource(R.string.edit_lookup_detail_save_button)
    )

    // Keyed on Unit, so prefill runs once when the screen enters composition, not again on
    // recompositions caused by state updates.
    LaunchedEffect(Unit) {
        model.prefillPostCode()
    }
}

@Composable
fun EditAccountPostCodeScreenContent(
    uiState: AccountPostcodeRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    updatePostCode: (String) -> Unit,
    onSaveClick: () -> Unit,
    onOverseasPostcodeClick: () -> Unit,
    buttonText: String
) {
    val lastMessageModel = uiState.messageModel

    // The dialog is composed only while messageModel is non-null, so setting it back to null in
    // state removes the dialog.
    lastMessageModel?.let { MessageDialog(messageModel = it) }

    Screen(
        title = stringResource(R.string.edit_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        AccountPostCodeScreenContent(
            uiState = uiState,
            updatePostCode = updatePostCode,
            onButtonClick = onSaveClick,
            onOverseasPostcodeClick = onOverseasPostcodeClick,
            buttonText = buttonText
        )
    }
}
