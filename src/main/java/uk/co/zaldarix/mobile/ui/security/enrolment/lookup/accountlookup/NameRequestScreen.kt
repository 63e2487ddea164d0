/*
 * Shows a two-field name entry screen for account lookup by joining a view model's state and
 * handlers to a content composable that holds no state of its own. NameRequestScreen collects the
 * model's UI state, passes the model's methods in as callbacks and asks the model once to prefill
 * the names. NameRequestScreenContent shows a dialog when the state carries a message, then the
 * screen frame and the two inputs, and works out whether the button is enabled from the state. The
 * preview passes a default state and callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import app.ui.compose.InfoRequestScreenDoubleInput
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestViewModel.UiState

@Composable
fun NameRequestScreen(model: NameRequestViewModel = viewModel()) {
    // Collecting with the lifecycle pauses collection while the screen is not at least started,
    // and reading value here makes this composable recompose on each new state.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    NameRequestScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::onBackPressed,
        onFirstValueTextChange = model::onFirstNameChanged,
        onSecondValueTextChange = model::onLastNameChanged,
        buttonAction = model::onContinueClicked
    )
    // Keyed on Unit, so prefill runs once when the screen enters composition, not on every
    // recomposition; a saved flag keeps it from running again when the composition is recreated.
    val prefilled = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!prefilled.value) {
            model.prefillNames()
            prefilled.value = true
        }
    }
}

@Composable
fun NameRequestScreenContent(
    uiState: UiState,
    onToolbarIconClickAction: () -> Unit,
    onFirstValueTextChange: (String) -> Unit,
    onSecondValueTextChange: (String) -> Unit,
    buttonAction: () -> Unit
) {
    // The dialog is drawn on every composition where messageModel is non-null, so it stays up
    // until the model's state clears that field.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }
    Screen(
        title = stringResource(R.string.account_lookup_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Continue is enabled only when both names hold a non-blank character: "  " trims to empty
        // and keeps it disabled, while " Ann " passes, and the fields still show the untrimmed
        // text. Both error flags come straight from state, but only the first field is given error
        // text.
        InfoRequestScreenDoubleInput(
            title = stringResource(R.string.about_you_name_title),
            firstInputTitle = stringResource(R.string.about_you_first_name_input_title),
            firstInputDescription = stringResource(R.string.about_you_first_name_input_description),
            firstInputValue = uiState.firstInputValue,
            onFirstValueTextChange = onFirstValueTextChange,
            secondInputTitle = stringResource(R.string.about_you_last_name_title),
            secondInputValue = uiState.secondInputValue,
            onSecondValueTextChange = onSecondValueTextChange,
            buttonText = stringResource(R.string.continue_button),
            buttonAction = buttonAction,
            buttonEnabled = uiState.firstInputValue.trim().isNotEmpty() && uiState.secondInputValue.trim()
                .isNotEmpty(),
            firstInputErrorMessage = stringResource(R.string.text_field_invalid_char_error),
            isFirstInputError = uiState.showFirstNameInlineError,
            isSecondInputError = uiState.showLastNameInlineError
        )
    }
}


/**
 * Two previews render the same content, one at the default size and one in a wide, short 800 by
 * 360 frame.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun NameRequestScreenPreview() {
    AppTheme {
        // The preview uses UiState's defaults, so the button appears disabled only if those
        // defaults leave a name blank.
        NameRequestScreenContent(
            uiState = UiState(),
            onFirstValueTextChange = {},
            onSecondValueTextChange = {},
            onToolbarIconClickAction = {},
            buttonAction = {},
        )
    }
}
