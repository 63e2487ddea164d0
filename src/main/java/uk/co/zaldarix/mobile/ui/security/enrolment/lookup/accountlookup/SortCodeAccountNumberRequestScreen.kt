/*
 * Collects the sort code and account number view model's UI state and renders a two-field entry
 * screen with a continue button. The stateful composable passes the view model's handlers as
 * callbacks into a stateless content composable. That composable reads every title, hint, value
 * and error flag from UiState and forwards them to InfoRequestScreenDoubleInput. On first
 * composition, a launched effect loads saved details and then updates keyboard options, in that
 * order.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.InfoRequestScreenDoubleInput
import app.ui.compose.Screen

@Composable
fun SortCodeAccountNumberRequestScreen(
    model: SortCodeAccountNumberViewModel = viewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiStateState = model.uiState.collectAsStateWithLifecycle()

    val uiState = uiStateState.value

    // Method references keep the content composable unaware of the view model; it only sees plain
    // callbacks and the current state.
    SortCodeAccountNumberRequestScreenContent(
        uiState = uiState,
        onFirstValueTextChange = model::onSortCodeChanged,
        onSecondValueTextChange = model::onAccountNumberChanged,
        buttonAction = model::onContinueClicked,
        enableButton = model::isInputLengthValid,
        onBackPressed = model::onBackPressed,
    )
    // Keyed on Unit, so the block runs once when the screen enters composition, not on each
    // recomposition; both calls run in sequence inside the same coroutine.
    LaunchedEffect(Unit) {
        model.loadSavedDetails()
        model.updateKeyboardOptions(false)
    }
}

/**
 * Holds no state of its own: everything shown comes from uiState, and user input is only reported
 * through the callbacks.
 */
@Composable
fun SortCodeAccountNumberRequestScreenContent(
    uiState: SortCodeAccountNumberViewModel.UiState,
    onFirstValueTextChange: (String) -> Unit,
    onSecondValueTextChange: (String) -> Unit,
    sortCodeLength: Int = 6,
    accountNumberLength: Int = 8,
    buttonAction: () -> Unit,
    enableButton: (Int, Int) -> Boolean,
    onBackPressed: () -> Unit
) {
    Screen(
        title = uiState.appBarTitle,
        onNavigationClick = onBackPressed,
        scrollable = false,
    ) {
        // Adds 16dp of space between the app bar area and the titled input block.
        Spacer(modifier = Modifier.height(16.dp))
        val title = uiState.title
        val subTitle = uiState.subTitle
        val sortCodeLabel = stringResource(id = R.string.sort_code_text)
        val sortCodeHint = uiState.sortCodeDescription
        val sortCodeInputValue = uiState.sortCodeInputValue
        val accountNumberLabel = stringResource(id = R.string.account_number_text)
        val accountNumberHint = uiState.accountNumberDescription
        val accountNumberInputValue = uiState.accountNumberInputValue
        val buttonText = uiState.buttonText
        val sortCodeInlineError = uiState.sortCodeInlineError
        val accountNumberInlineError = uiState.accountNumberInlineError
        val sortCodeInlineErrorHint = uiState.sortCodeInlineErrorDescription
        val accountNumberInlineErrorHint = uiState.accountNumberInlineErrorDescription
        val showSortCodeInlineError = uiState.showSortCodeInlineError
        val showAccountNumberInlineError = uiState.showAccountNumberInlineError
        // Only the account number field gets explicit keyboard options; the sort code field uses
        // the component's defaults.
        InfoRequestScreenDoubleInput(
            title = title,
            description = subTitle,
            firstInputTitle = sortCodeLabel,
            firstInputDescription = sortCodeHint,
            firstInputValue = sortCodeInputValue,
            onFirstValueTextChange = onFirstValueTextChange,
            secondInputTitle = accountNumberLabel,
            secondInputDescription = accountNumberHint,
            secondInputValue = accountNumberInputValue,
            onSecondValueTextChange = onSecondValueTextChange,
            buttonText = buttonText,
            buttonAction = buttonAction,
            buttonEnabled = enableButton(sortCodeLength, accountNumberLength),
            firstInputErrorMessage = sortCodeInlineError,
            secondInputErrorMessage = accountNumberInlineError,
            firstInputHelperText = sortCodeInlineErrorHint,
            secondInputHelperText = accountNumberInlineErrorHint,
            isFirstInputError = showSortCodeInlineError,
            isSecondInputError = showAccountNumberInlineError,
            secondInputKeyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                keyboardType = KeyboardType.NumberPassword,
            ),
        )
    }
}
