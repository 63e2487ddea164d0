/*
 * A Compose screen for editing a date of birth, split into a stateful entry point and a stateless
 * content function. The entry point observes the view model's UiState and passes it down with the
 * model's handlers for back, save, and opening, confirming or dismissing the date picker. It also
 * asks the model to load the date of birth once. The content function shows any pending message
 * dialog above the shared date-of-birth content inside a screen with a close icon.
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
import app.ui.compose2.MessageDialog
import dob.DobScreenContent
import java.time.LocalDateTime
import app.theme.AppTheme
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestViewModel.UiState as EditAccountDOBScreenState

/**
 * Main entry point of the edit date of birth screen.
 */

@Composable
internal fun EditAccountDOBScreen(
    model: AccountDOBRequestViewModel = viewModel()
) {
    // Lifecycle-aware collection stops observing while the UI is below the started state, and each
    // new state triggers recomposition.
    val uiState by model
        .uiState
        .collectAsStateWithLifecycle()

    EditAccountDOBScreenContent(
        uiState = uiState,
        onBackClick = model::onBackPressed,
        buttonAction = model::onDoneClicked,
        selectDateButtonAction = model::showDatePicker,
        confirmDateButtonAction = model::updateDateOfBirth,
        dismissDatePickerAction = model::hideDatePicker,
    )

    // The flag survives recreation such as rotation through rememberSaveable. Because of this, the
    // effect that runs again on a recreated screen does not call loadDateOfBirth a second time.
    var dateOfBirthLoaded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!dateOfBirthLoaded) {
            model.loadDateOfBirth()
            dateOfBirthLoaded = true
        }
    }
}

@Composable
fun EditAccountDOBScreenContent(
    uiState: EditAccountDOBScreenState,
    onBackClick: () -> Unit = { },
    buttonAction: () -> Unit,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    dismissDatePickerAction: () -> Unit,
) {

    // A dialog is drawn only while the state holds a message; null shows none.
    uiState.messageModel?.also { message ->
        MessageDialog(message)
    }

    Screen(
        title = stringResource(R.string.edit_details_app_bar_title),
        onNavigationClick = onBackClick,
        navigationIcon = NavigationIcons.close,
        scrollable = false,
    ) {

        Spacer(modifier = Modifier.height(16.dp))

        // These arguments are positional, so their order must match the parameter order of
        // DobScreenContent: date, label, save action, enabled flag, picker actions and visibility.
        DobScreenContent(
            uiState.dateOfBirth,
            stringResource(R.string.edit_lookup_detail_save_button),
            buttonAction,
            uiState.enableButton,
            selectDateButtonAction,
            confirmDateButtonAction,
            uiState.showDatePicker,
            dismissDatePickerAction,
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(widthDp = 800, heightDp = 360, showBackground = true)
@Composable
fun EditAccountDOBRequestScreenPreview() {
    AppTheme {
        // The five empty lambdas fill every handler after uiState by position, including the back
        // click, so the preview does nothing when tapped.
        EditAccountDOBScreenContent(
            uiState = EditAccountDOBScreenState(
                enableButton = false,
                showDatePicker = false
            ),
            {},
            {},
            {},
            {},
            {}
        )
    }
}
