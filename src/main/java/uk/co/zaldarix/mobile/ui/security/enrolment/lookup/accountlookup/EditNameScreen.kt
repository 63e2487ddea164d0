/*
 * Renders a screen for editing a first and last name. EditNameScreen collects the view model's UI
 * state with lifecycle awareness and passes it to the stateless EditNameScreenContent. It also
 * passes the view model's cancel, name-change and save handlers. EditNameScreenContent draws any
 * message dialog and the two-field form. The view model's prefill is requested once, guarded by a
 * saveable flag.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.InfoRequestScreenDoubleInput
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose2.MessageDialog
import app.theme.AppTheme

@Composable
internal fun EditNameScreen(
    model: NameRequestViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    EditNameScreenContent(
        uiState = uiState,
        onToolbarIconClickAction = model::onCancelClicked,
        onFirstValueTextChange = model::onFirstNameChanged,
        onSecondValueTextChange = model::onLastNameChanged,
        buttonAction = model::onSaveClicked,
    )
    // rememberSaveable keeps this flag across configuration changes and saved-state restoration,
    // so prefillNames runs only on the first entry, not again on recreation, where it could
    // overwrite names the user has already edited.
    var prefilled by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, the effect runs once each time the screen enters composition; the saved flag
    // is what stops repeats across recreation.
    LaunchedEffect(Unit) {
        if (!prefilled) {
            model.prefillNames()
            prefilled = true
        }
    }
}

@Composable
fun EditNameScreenContent(
    uiState: NameRequestViewModel.UiState,
    onToolbarIconClickAction: () -> Unit,
    onFirstValueTextChange: (String) -> Unit,
    onSecondValueTextChange: (String) -> Unit,
    buttonAction: () -> Unit
) {
    // A dialog is drawn only while the state carries a message model, and it is composed before
    // the screen content.
    uiState.messageModel?.let {
        MessageDialog(messageModel = it)
    }
    Screen(
        title = stringResource(R.string.edit_details_app_bar_title),
        onNavigationClick = onToolbarIconClickAction,
        scrollable = false,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        InfoRequestScreenDoubleInput(
            title = stringResource(id = R.string.about_you_name_title),
            firstInputTitle = stringResource(id = R.string.about_you_first_name_input_title),
            firstInputDescription = stringResource(id = R.string.about_you_first_name_input_description),
            firstInputValue = uiState.firstInputValue,
            onFirstValueTextChange = onFirstValueTextChange,
            secondInputTitle = stringResource(id = R.string.about_you_last_name_title),
            secondInputValue = uiState.secondInputValue,
            onSecondValueTextChange = onSecondValueTextChange,
            buttonText = stringResource(id = R.string.edit_lookup_detail_save_button),
            buttonAction = buttonAction,
            buttonEnabled = uiState.firstInputValue.trim()
                .isNotEmpty() && uiState.secondInputValue.trim().isNotEmpty(),
            firstInputErrorMessage = stringResource(id = R.string.text_field_invalid_char_error),
            isFirstInputError = uiState.showFirstNameInlineError,
            isSecondInputError = uiState.showLastNameInlineError
        )
    }
}

@Preview(
    showBackground = true
)
@Preview(
    widthDp = 800,
    heightDp = 360,
    showBackground = true
)
@Composable
fun EditNameScreenContentPreview() {
    AppTheme {
        // The preview feeds the default UiState and no-op callbacks, so it shows only the initial
        // state layout.
        EditNameScreenContent(
            uiState = NameRequestViewModel.UiState(),
            onToolbarIconClickAction = {},
            onFirstValueTextChange = {},
            onSecondValueTextChange = {},
            buttonAction = {},
        )
    }
}
