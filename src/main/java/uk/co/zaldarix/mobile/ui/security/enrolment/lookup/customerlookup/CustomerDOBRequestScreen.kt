/*
 * Shows the date-of-birth step of customer lookup by connecting a view model's UI state to a
 * stateless content composable. The stateful entry point collects the state and passes view model
 * method references in as callbacks. The content composable places a shared date-of-birth form
 * inside a titled, non-scrolling screen. A saved date of birth is loaded only once, guarded by a
 * saveable flag.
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
import app.theme.AppTheme
import app.ui.compose.Screen
import co.uk.Nationwide.Mobile.R
import security.enrolment.dob.DobScreenContent
import java.time.LocalDateTime

@Composable
fun CustomerDOBRequestScreen(model: CustomerDOBLookupViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so updates are not collected while
    // the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Dismissing the date picker is wired to clearDateOfBirth, not to a plain close action.
    CustomerDOBRequestScreenContent(
        uiState = uiState,
        onContinueButtonClick = model::navigateToLookupDetails,
        onBackClicked = model::onBackPressed,
        selectDateButtonAction = model::openDatePicker,
        confirmDateButtonAction = model::onDateChanged,
        dismissDatePickerAction = model::clearDateOfBirth
    )
    // rememberSaveable keeps this flag across configuration changes and state restoration, so the
    // load does not run again when LaunchedEffect restarts.
    var dateOfBirthLoaded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!dateOfBirthLoaded) {
            model.loadDateOfBirth()
            dateOfBirthLoaded = true
        }
    }
}

/**
 * Takes all state and callbacks as parameters, so it can render without a view model.
 */
@Composable
fun CustomerDOBRequestScreenContent(
    uiState: CustomerDOBLookupViewModel.UiState,
    onContinueButtonClick: () -> Unit,
    onBackClicked: () -> Unit,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    dismissDatePickerAction: () -> Unit
) {
    Screen(
        title = stringResource(R.string.customer_lookup_about_you_title),
        onNavigationClick = onBackClicked,
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        DobScreenContent(
            dateOfBirth = uiState.dateOfBirth,
            submitButtonLabel = stringResource(R.string.about_you_submit_button),
            onSubmitButtonClicked = onContinueButtonClick,
            enableButton = uiState.enableButton,
            selectDateButtonAction = selectDateButtonAction,
            confirmDateButtonAction = confirmDateButtonAction,
            showDatePicker = uiState.showDatePicker,
            dismissDatePickerAction = dismissDatePickerAction,
        )
    }
}

@Preview(showBackground = true)
@Preview(widthDp = 800, heightDp = 360, showBackground = true)
@Composable
fun CustomerDOBRequestScreenPreview() {
    AppTheme {
        // Uses the stateful screen, so the preview builds its view model through viewModel().
        CustomerDOBRequestScreen()
    }
}
