/*
 * Shows a form for editing a saved sort code and account number. The stateful entry point reads UI
 * state from SortCodeAccountNumberViewModel and hands it, with the view model's methods as
 * callbacks, to a stateless content composable. Text edits, save, close and the button-enabled
 * check all go back to the view model. When the screen first enters composition it loads the saved
 * details, then switches the keyboard options to edit mode.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R
import app.ui.compose.NavigationIcons
import app.ui.compose.InfoRequestScreenDoubleInput
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog


@Composable
fun EditSortCodeAccountNumberScreen(
    model: SortCodeAccountNumberViewModel = viewModel()
) {
    // Each new UiState from the view model triggers a recomposition of the content below with the
    // latest values.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    EditSortCodeAccountNumberScreenContent(
        uiState = uiState,
        onFirstValueTextChange = model::onSortCodeChanged,
        onSecondValueTextChange = model::onAccountNumberChanged,
        buttonAction = model::onSaveClicked,
        enableButton = model::isInputLengthValid,
        onBackPressed = model::onCloseClicked
    )

    // The Unit key means this runs once when the screen enters composition, not on every
    // recomposition. Within that one coroutine, saved details load before the keyboard options are
    // updated.
    LaunchedEffect(Unit) {
        model.loadSavedDetails()
        model.updateKeyboardOptions(isEdit = true)
    }
}

/**
 * Takes plain state and lambdas rather than the view model, so it can be driven directly with
 * fixed values.
 */
@Composable
fun EditSortCodeAccountNumberScreenContent(
    uiState: SortCodeAccountNumberViewModel.UiState,
    onFirstValueTextChange: (String) -> Unit,
    onSecondValueTextChange: (String) -> Unit,
    firstMaxLength: Int = 6,
    secondMaxLength: Int = 8,
    buttonAction: () -> Unit,
    enableButton: (Int, Int) -> Boolean,
    onBackPressed: () -> Unit
) {
    // Only shown when the state carries a message
    uiState.messageModel?.let { MessageDialog(messageModel = it) }
    Screen(
        title = stringResource(id = R.string.edit_details_app_bar_title),
        onNavigationClick = onBackPressed,
        navigationIcon = NavigationIcons.close,
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // With the default lengths, buttonEnabled comes from calling enableButton(6, 8), which is
        // isInputLengthValid(6, 8) when reached from EditSortCodeAccountNumberScreen. It is
        // re-evaluated on each recomposition. Only the account number input gets explicit keyboard
        // options here: a masked numeric keypad with a Done action.
        InfoRequestScreenDoubleInput(
            title = uiState.title,
            description = uiState.subTitle,
            firstInputTitle = stringResource(R.string.sort_code_text),
            firstInputDescription = uiState.sortCodeDescription,
            firstInputValue = uiState.sortCodeInputValue,
            onFirstValueTextChange = onFirstValueTextChange,
            secondInputTitle = stringResource(R.string.account_number_text),
            secondInputDescription = uiState.accountNumberDescription,
            secondInputValue = uiState.accountNumberInputValue,
            onSecondValueTextChange = onSecondValueTextChange,
            buttonText = stringResource(id = R.string.edit_account_detail_save_button),
            buttonAction = buttonAction,
            buttonEnabled = enableButton(firstMaxLength, secondMaxLength),
            firstInputErrorMessage = uiState.sortCodeInlineError,
            secondInputErrorMessage = uiState.accountNumberInlineError,
            firstInputHelperText = uiState.sortCodeInlineErrorDescription,
            secondInputHelperText = uiState.accountNumberInlineErrorDescription,
            isFirstInputError = uiState.showSortCodeInlineError,
            isSecondInputError = uiState.showAccountNumberInlineError,
            secondInputKeyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done
            )
        )
    }
}
