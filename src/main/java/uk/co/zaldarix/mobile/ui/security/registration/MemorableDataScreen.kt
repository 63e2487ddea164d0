/*
 * Builds the registration step where the user picks a memorable date and enters a memorable name
 * and place. MemorableDataScreen gets a MemorableDataViewModel, logs a screen view, collects the
 * view model's uiState and passes each field, plus method references for every user action, into
 * the stateless MemorableDataScreenContent. That content lays out a heading, a description, the
 * date section, the name and place inputs and a continue button. Every change goes back to the
 * view model through those lambdas and returns as new state, so the composables hold no state of
 * their own.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.AppDatePicker
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import java.time.LocalDate
import java.time.LocalDateTime
import registrationFlow.MemorableNamePlaceInputScreenContent
import design.textfield.TextFieldValidationError as ValidationError
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.DateFormatter
import app.util2.trackScreen

@Composable
fun MemorableDataScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the same view
    // model and its state survive recomposition and configuration changes.
    val viewModel: MemorableDataViewModel = viewModel()
    // The analytics call runs as part of composition, using the security category with the
    // registration and setmemorabledata labels.
    trackScreen(
        AnalyticsCategory.SECURITY,
        "registration",
        "setmemorabledata")
    // Reading .value subscribes this composable, so each new state emission recomposes the screen;
    // collection pauses while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Only plain values and method references are passed down, which keeps
    // MemorableDataScreenContent previewable and free of any view model dependency.
    MemorableDataScreenContent(
        dateOfBirth = uiState.dateOfBirth,
        memorableDate = uiState.memorableDate,
        showDatePicker = uiState.showDatePicker,
        memorableDateErrorMessage = uiState.memorableDateErrorMessage,
        placeInputValue = uiState.placeInputValue,
        placeErrorMessage = uiState.placeErrorMessage,
        isPlaceVisible = uiState.isPlaceVisible,
        nameInputValue = uiState.nameInputValue,
        nameErrorMessage = uiState.nameErrorMessage,
        isNameVisible = uiState.isNameVisible,
        selectDateButtonAction = viewModel::openDatePicker,
        confirmDateButtonAction = viewModel::updateMemorableDate,
        dismissDatePickerAction = viewModel::dismissDatePicker,
        placeVisibilityChangeAction = viewModel::togglePlaceVisibility,
        placeValueTextChangeAction = viewModel::updateMemorablePlace,
        nameVisibilityChangeAction = viewModel::toggleNameVisibility,
        nameValueTextChangeAction = viewModel::updateMemorableName,
        continueAction = viewModel::submit
    )
}

@Composable
private fun MemorableDataScreenContent(
    dateOfBirth: LocalDateTime?,
    memorableDate: LocalDateTime?,
    showDatePicker: Boolean,
    memorableDateErrorMessage: String?,
    placeInputValue: String?,
    placeErrorMessage: String?,
    isPlaceVisible: Boolean,
    nameInputValue: String?,
    nameErrorMessage: String?,
    isNameVisible: Boolean,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime?) -> Unit,
    dismissDatePickerAction: () -> Unit,
    placeVisibilityChangeAction: () -> Unit,
    placeValueTextChangeAction: (String) -> Unit,
    nameVisibilityChangeAction: () -> Unit,
    nameValueTextChangeAction: (String) -> Unit,
    continueAction: () -> Unit
) {
    // The navigation handler does nothing, so tapping the top bar's navigation control has no
    // effect on this step.
    Screen(
        title = "Set memorable data",
        onNavigationClick = NavHandlers.noOpNavHandler()
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.register_memorable_data_screen_title),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized
        )

        Spacer(modifier = Modifier.height(16.dp))
        // static text
        bodyText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.register_memorable_data_screen_description)
        )

        Spacer(modifier = Modifier.height(16.dp))
        MemorableDateContent(
            dateOfBirth = dateOfBirth,
            memorableDate = memorableDate,
            showDatePicker = showDatePicker,
            memorableDateErrorMessage = memorableDateErrorMessage,
            selectDateButtonAction = selectDateButtonAction,
            confirmDateButtonAction = confirmDateButtonAction,
            dismissDatePickerAction = dismissDatePickerAction
        )

        Spacer(modifier = Modifier.height(32.dp))
        // Null name or place values become empty strings before reaching the inputs, while the
        // error messages stay nullable, with null meaning no error is shown.
        MemorableNamePlaceInputScreenContent(
            placeValue = placeInputValue.orEmpty(),
            placeError = placeErrorMessage,
            nameValue = nameInputValue.orEmpty(),
            nameError = nameErrorMessage,
            onNameValueTextChange = nameValueTextChangeAction,
            onPlaceValueTextChange = placeValueTextChangeAction,
            onNameVisibilityChange = nameVisibilityChangeAction,
            isNameVisible = isNameVisible,
            onPlaceVisibilityChange = placeVisibilityChangeAction,
            isPlaceVisible = isPlaceVisible
        )

        // The weighted spacer takes whatever space is left along the parent's main axis, pushing
        // the continue button to the end of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // The button is always enabled, so validation of all three fields is left to the view
        // model's submit when the user taps continue.
        primaryButton(
            text = stringResource(R.string.register_memorable_data_primary_button_text),
            onClick = { continueAction() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            enabled = true
        )
    }
}


/**
 * The opt-in is needed for the experimental Material3 date picker APIs, such as
 * DatePickerDefaults.dateFormatter used below. Parameters after dateOfBirth have defaults, so the
 * date section can be shown with no date chosen, no picker and no error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemorableDateContent(
    dateOfBirth: LocalDateTime?,
    memorableDate: LocalDateTime? = null,
    showDatePicker: Boolean = false,
    memorableDateErrorMessage: String? = null,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime?) -> Unit,
    dismissDatePickerAction: () -> Unit
) {
    sectionHeaderText(
        modifier = Modifier
            .padding( horizontal = 16.dp, vertical = 12.dp),
        text = stringResource(R.string.register_memorable_data_screen_date_input_title),
    )

    bodyText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        text = stringResource(R.string.register_memorable_data_screen_date_input_description)
    )
    // The top divider turns to the negative colour when an error message exists. The bottom
    // divider follows the same rule, so an error frames the date row in red.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = if (memorableDateErrorMessage != null)
            ColorTokens.negativeNegative
        else
            ColorTokens.neutralBorderWeak
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.padding(vertical =  2.dp),
            text = stringResource(R.string.register_memorable_data_screen_date),
            style = AppTypography.bodyLarge
        )
        TextButton(
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            onClick = {
                selectDateButtonAction()
            }
        ) {
            // Shows the chosen date through DateFormatter.formatWithOrdinal, or the prompt string
            // when no date is set yet. The text takes the negative colour on error and the
            // interaction colour otherwise.
            Text(
                text = memorableDate?.let {
                    DateFormatter.formatWithOrdinal(it)
                } ?: stringResource(R.string.register_memorable_data_screen_date_button_text),
                color = if (memorableDateErrorMessage != null)
                    ColorTokens.negativeNegative
                else ColorTokens.textInteraction,
                style = AppTypography.bodyMedium,
            )
        }
    }
    // The picker is composed only while showDatePicker is true. Confirming or dismissing it calls
    // back into the view model, which is expected to clear the flag.
    if (showDatePicker) {
        // The latest selectable day is today minus one. Today and any future day are outside the
        // allowed range.
        val maxDate = LocalDate.now().minusDays(1)

        AppDatePicker(
            maxDate = maxDate,
            dateFormatter = DatePickerDefaults.dateFormatter(selectedDateSkeleton = "MMMEEd"),
            disabledDates = dateOfBirth?.let { listOf(it.toLocalDate()) } ?: emptyList(),
            confirmButtonAction = confirmDateButtonAction,
            dismissButtonAction = dismissDatePickerAction,
            initialSelectedDateMillis = DateFormatter.toEpochMillis(memorableDate ?: LocalDateTime.now().minusDays(1))
        )
    }

    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
         color = if (memorableDateErrorMessage != null)
             ColorTokens.negativeNegative
         else
             ColorTokens.neutralBorderWeak
    )
    // The error block is added only when a message exists. Otherwise nothing follows the bottom
    // divider, not even the 8 dp spacer.
    if (memorableDateErrorMessage != null) {
        Spacer(modifier = Modifier.height(8.dp))
        ValidationError(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .semantics {
                    invisibleToUser()
                    stateDescription = "Error: "
                    liveRegion = LiveRegionMode.Polite
                },
            errorMessage = memorableDateErrorMessage,
            contentDescription = memorableDateErrorMessage
        )
    }
}
