/*
 * Shows a screen for editing a customer's date of birth. EditCustomerDOBScreen collects the view
 * model's UI state, which stops while the lifecycle is below STARTED. It passes that state and the
 * view model's methods to a stateless content composable, which renders a MessageDialog whenever
 * the state holds a message model. It then renders the date picker and save button inside a
 * non-scrollable Screen. The stored date of birth is requested from the view model once, on first
 * composition.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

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
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose2.MessageDialog
import dob.DobScreenContent
import app.theme.AppTheme
import java.time.LocalDateTime

@Composable
fun EditCustomerDOBScreen(model: CustomerDOBLookupViewModel = viewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()

    EditCustomerDOBScreenContent(
        uiState = uiState,
        onSaveButtonClick = model::saveAndClose,
        onBackClicked = model::onCloseClicked,
        selectDateButtonAction = model::openDatePicker,
        confirmDateButtonAction = model::onDateChanged,
        dismissDatePickerAction = model::clearDateOfBirth
    )

    // Saved with rememberSaveable, so the flag survives configuration changes and saved-state
    // restoration, whereas LaunchedEffect(Unit) restarts each time the screen re-enters
    // composition.
    var dateOfBirthLoaded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // With this guard, loadDateOfBirth runs only once, so any date the user has already
        // changed is not reloaded over.
        if (!dateOfBirthLoaded) {
            model.loadDateOfBirth()
            dateOfBirthLoaded = true
        }
    }
}

/**
 * Takes only state and callbacks and holds no view model reference, so it renders purely from the
 * UiState passed in.
 */
@Composable
fun EditCustomerDOBScreenContent(
    uiState: CustomerDOBLookupViewModel.UiState,
    onSaveButtonClick: () -> Unit,
    onBackClicked: () -> Unit,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    dismissDatePickerAction: () -> Unit
) {
    uiState.messageModel?.let {
        MessageDialog(messageModel = it)
    }

    Screen(
        title = stringResource(R.string.edit_details_app_bar_title),
        onNavigationClick = onBackClicked,
        scrollable = false
    ) {
        Spacer(Modifier.height(16.dp))

        DobScreenContent(
            dateOfBirth = uiState.dateOfBirth,
            buttonText = stringResource(R.string.edit_lookup_detail_save_button),
            saveButtonClicked = onSaveButtonClick,
            isEnabled = uiState.enableButton,
            selectDateButtonAction = selectDateButtonAction,
            confirmDateButtonAction = confirmDateButtonAction,
            showDatePicker = uiState.showDatePicker,
            dismissDatePickerAction = dismissDatePickerAction
        )
    }
}

@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun EditAccountDOBRequestScreenPreview() {
    AppTheme {
        // Uses the default viewModel() argument, so the preview builds a real
        // CustomerDOBLookupViewModel.
        EditCustomerDOBScreen()
    }
}
