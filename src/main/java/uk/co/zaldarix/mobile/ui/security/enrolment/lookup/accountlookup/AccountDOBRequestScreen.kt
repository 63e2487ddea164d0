/*
 * Renders the date-of-birth step of account lookup. A stateful entry point collects the view
 * model's UiState and wires each user action to a view-model method. A stateless content function
 * then draws the screen from that state alone. Picker visibility, the chosen date and the continue
 * button's enabled state all come from UiState, so the content function keeps no state of its own.
 * The stored date of birth is requested from the model once per saved screen instance, after the
 * first composition.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose2.MessageDialog
import dob.DobScreenContent
import app.ui.compose.Screen
import app.theme.AppTheme
import java.time.LocalDateTime

@Composable
fun AccountDOBRequestScreen(model: AccountDOBRequestViewModel = viewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen keeps showing the last value until it is started again.
    val uiState: AccountDOBRequestViewModel.UiState by model.uiState.collectAsStateWithLifecycle()

    AccountDOBRequestScreenContent(
        uiState = uiState,
        onBackClick = model::onBackPressed,
        buttonAction = model::onContinueClicked,
        selectDateButtonAction = model::showDatePicker,
        confirmDateButtonAction = model::updateDateOfBirth,
        dismissDatePickerAction = model::hideDatePicker
    )

    // Keyed on Unit, so the effect runs once each time the screen enters composition, not on every
    // recomposition caused by uiState changes. The saved flag limits the load to the first entry.
    var dateOfBirthLoaded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!dateOfBirthLoaded) {
            model.loadDateOfBirth()
            dateOfBirthLoaded = true
        }
    }
}

@Composable
fun AccountDOBRequestScreenContent(
    uiState: AccountDOBRequestViewModel.UiState,
    onBackClick: () -> Unit = {},
    buttonAction: () -> Unit,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    dismissDatePickerAction: () -> Unit,
) {
    // The dialog is composed whenever messageModel is non-null, so clearing messageModel in the
    // state is what removes the dialog.
    uiState.messageModel?.let { MessageDialog(messageModel = it) }

    Screen(
        title = stringResource(id = R.string.account_lookup_app_bar_title),
        onNavigationClick = onBackClick,
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // These arguments are positional, so their order must match DobScreenContent's parameter
        // list; the three () -> Unit actions could be swapped without any compile error.
        DobScreenContent(
            uiState.dateOfBirth,
            stringResource(id = R.string.continue_button),
            buttonAction,
            uiState.enableButton,
            selectDateButtonAction,
            confirmDateButtonAction,
            uiState.showDatePicker,
            dismissDatePickerAction
        )
    }
}

@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun AccountDOBRequestScreenPreview() {
    AppTheme {
        // A default UiState and no-op lambdas let both previews render without a view model, and
        // onBackClick falls back to its empty default.
        AccountDOBRequestScreenContent(
            AccountDOBRequestViewModel.UiState(),
            buttonAction = {},
            selectDateButtonAction = {},
            confirmDateButtonAction = {},
            dismissDatePickerAction = {})
    }
}
