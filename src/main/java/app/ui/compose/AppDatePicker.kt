/*
 * Shows a Material 3 date picker dialog where only days inside a minimum and maximum date, and not
 * in an optional list of disabled dates, can be chosen, then hands the choice back to the caller.
 * AppDatePicker creates one DatePickerState and shares it with the picker body, the headline and
 * the confirm button, so confirming reads the day the user last tapped. Epoch millis from the
 * state go through DateFormatter.fromEpochMillis both when checking whether a day is selectable
 * and when confirming. Tapping outside or pressing the dismiss button both run
 * dismissButtonAction.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens
import app.util2.DateFormatter
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * DatePickerContent puts this tag on the inner DatePicker so UI tests can find it.
 */
const val DATE_PICKER_TEST_TAG = "NBS Date Picker"

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AppDatePicker(
    confirmText: String = stringResource(R.string.confirm),
    confirmDescription: String = confirmText,
    confirmButtonAction: (LocalDateTime?) -> Unit,
    dismissText: String = stringResource(R.string.dismiss),
    dismissDescription: String = dismissText,
    dismissButtonAction: () -> Unit,
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    dateFormatter: DatePickerFormatter = DatePickerDefaults.dateFormatter(),
    initialSelectedDateMillis: Long? = null,
    disabledDates: List<LocalDate>? = null,
) {
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = initialSelectedDateMillis,
            // Only dates within [minDate, maxDate] that are not explicitly disabled can be picked
            selectableDates =
                object : SelectableDates {
                    // Each day cell's UTC millis is turned into a LocalDate before comparing. For
                    // example, with a range from the 10th to the 20th of one month and the 15th
                    // disabled, the 15th is rejected, the 12th is accepted and the 21st fails the
                    // range test.
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                        val localDate =
                            DateFormatter.fromEpochMillis(utcTimeMillis).toLocalDate()
                        // If disabledDates is null, the elvis operator gives true, so only the
                        // range decides. An empty list gives false from contains, which is negated
                        // to true.
                        return (
                            localDate >=
                                minDate &&
                                localDate <= maxDate
                        ) &&
                            disabledDates?.contains(localDate)
                                ?.not() ?: true
                    }

                    // Only year numbers are compared, so a year that contains just part of the
                    // range still shows; the per-day check above then limits which days can be
                    // picked. With the default LocalDate.MIN and LocalDate.MAX, every year passes.
                    override fun isSelectableYear(year: Int): Boolean = year <=
                        maxDate.year && year >=
                        minDate.year
                },
        )
    // The dialog only needs its container colour. The picker set below also sets the highlight
    // colour for the selected day and year.
    val datePickerColors =
        DatePickerDefaults.colors(
            containerColor = ColorTokens.neutralBackground,
        )
    val pickerColors =
        DatePickerDefaults.colors(
            containerColor = ColorTokens.neutralBackground,
            selectedYearContainerColor = ColorTokens.textInteraction,
            selectedDayContainerColor = ColorTokens.textInteraction,
        )
    // The vertical scroll lets the dialog body scroll when it is taller than the space available.
    // onDismissRequest and the dismiss button run the same callback.
    DatePickerDialog(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 16.dp),
        onDismissRequest = { dismissButtonAction() },
        colors = datePickerColors,
        confirmButton = { ConfirmButton(confirmButtonAction, datePickerState, confirmDescription, confirmText) },
        dismissButton = { DismissButton(dismissButtonAction, dismissDescription, dismissText) },
        content = { DatePickerContent(datePickerState, pickerColors, dateFormatter) },
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun DatePickerContent(
    datePickerState: DatePickerState,
    pickerColors: DatePickerColors,
    dateFormatter: DatePickerFormatter,
) {
    // The default headline is replaced with DatePickerHeader so that the caller's dateFormatter
    // controls how the selected date is written.
    DatePicker(
        modifier = Modifier.testTag(DATE_PICKER_TEST_TAG),
        state = datePickerState,
        colors = pickerColors,
        headline = {
            DatePickerHeader(
                datePickerState = datePickerState,
                dateFormatter = dateFormatter,
            )
        },
    )
}

@Composable
@ExperimentalMaterial3Api
private fun DatePickerHeader(
    datePickerState: DatePickerState,
    dateFormatter: DatePickerFormatter,
) {
    // The display mode is always Picker here, whatever mode the state is in. A null
    // selectedDateMillis shows the headline with no date selected.
    DatePickerDefaults.DatePickerHeadline(
        selectedDateMillis = datePickerState.selectedDateMillis,
        displayMode = DisplayMode.Picker,
        dateFormatter = dateFormatter,
        modifier = Modifier.padding(start = 24.dp, end = 12.dp, bottom = 12.dp),
    )
}

@Composable
private fun DismissButton(
    dismissButtonAction: () -> Unit,
    dismissDescription: String,
    dismissText: String,
) {
    // The semantics block lets screen readers announce dismissDescription, which defaults to the
    // visible dismissText.
    TextButton(
        onClick = {
            dismissButtonAction()
        },
        content = {
            Text(
                text = dismissText,
                modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = dismissDescription
                    },
                color = ColorTokens.textInteraction,
            )
        },
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun ConfirmButton(
    confirmButtonAction: (LocalDateTime?) -> Unit,
    datePickerState: DatePickerState,
    confirmDescription: String,
    confirmText: String,
) {
    // If no day is selected, the callback gets null, so callers must handle a missing date.
    // Otherwise the millis become a LocalDateTime through the same converter used by the
    // selectability check.
    TextButton(
        onClick = {
            confirmButtonAction(
                datePickerState.selectedDateMillis?.let {
                    DateFormatter.fromEpochMillis(it)
                },
            )
        },
        content = {
            Text(
                text = confirmText,
                modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = confirmDescription
                    },
                color = ColorTokens.textInteraction,
            )
        },
    )
}
