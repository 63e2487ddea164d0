/*
 * Lays out the date of birth step inside a parent Column: a heading, a list row showing the chosen
 * date or a prompt, a button pinned to the bottom and, when asked, a date picker. The caller holds
 * all state. This composable only reports taps and the confirmed date through its callbacks, and
 * it shows the picker while showDatePicker is true.
 */
package security.enrolment.dob

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.ui.compose.NBSListItem
import app.ui.compose.AppDatePicker as NbsDatePicker
import app.ui.compose.primaryButton
import app.util2.formatWithOrdinal
import app.util2.toEpochMillis

import co.uk.Nationwide.Mobile.R

import java.time.LocalDate
import java.time.LocalDateTime

@Composable
@Suppress("LongMethod")
@OptIn(ExperimentalMaterial3Api::class)
internal fun ColumnScope.DOBScreenContent(
    dob: LocalDateTime?,
    buttonText: String,
    buttonAction: () -> Unit,
    disableButton: Boolean = false,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    showDatePicker: Boolean = false,
    dismissDatePickerAction: () -> Unit,
) {
    Text(
        text = stringResource(R.string.about_you_dob_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = AppTypography.headlineMediumEmphasized,
    )

    Spacer(Modifier.height(16.dp))

    HorizontalDivider(Modifier.fillMaxWidth())

    // The row's button shows the stored date with an ordinal day once one is chosen, else the
    // prompt text; tapping it only calls selectDateButtonAction.
    NBSListItem(
        title = stringResource(R.string.dob_list_item_title),
        buttonLabel = dob?.formatWithOrdinal() ?: stringResource(id = R.string.dob_list_item_button_text),
        onButtonClick = selectDateButtonAction,
        modifier = Modifier.padding(horizontal = 16.dp),
    )
    HorizontalDivider(Modifier.fillMaxWidth())

    // The weight takes the leftover height and pushes the button to the bottom; it needs the
    // ColumnScope receiver.
    Spacer(modifier = Modifier.weight(1f))

    primaryButton(
        text = buttonText,
        onClick = { buttonAction() },
        enabled = !disableButton,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )

    if (showDatePicker) {
        // A null confirmed date is ignored, so confirmDateButtonAction only gets real dates.
        // maxDate is yesterday, so today and future dates cannot be picked, and the picker opens
        // on the stored date or on yesterday.
        NbsDatePicker(
            confirmButtonAction = { date -> date?.let(confirmDateButtonAction) },
            dismissButtonAction = dismissDatePickerAction,
            maxDate = LocalDate.now().minusDays(1),
            dateFormatter = DatePickerDefaults.dateFormatter(selectedDateSkeleton = "MMMEEd"),
            initialSelectedDateMillis = (dob ?: LocalDateTime.now().minusDays(1)).toEpochMillis(),
        )
    }
}
