package dob

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import java.time.LocalDateTime
import security.enrolment.dob.DOBScreenContent

/**
 * The date-of-birth step of the look-ups (title, chosen date, date picker and the save or continue
 * button), as the account and customer look-up screens call it: the button is active while
 * [isEnabled].
 */
@Composable
fun ColumnScope.DobScreenContent(
    dateOfBirth: LocalDateTime?,
    buttonText: String,
    saveButtonClicked: () -> Unit,
    isEnabled: Boolean,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    showDatePicker: Boolean,
    dismissDatePickerAction: () -> Unit,
) = DOBScreenContent(
    dob = dateOfBirth,
    buttonText = buttonText,
    buttonAction = saveButtonClicked,
    disableButton = !isEnabled,
    selectDateButtonAction = selectDateButtonAction,
    confirmDateButtonAction = confirmDateButtonAction,
    showDatePicker = showDatePicker,
    dismissDatePickerAction = dismissDatePickerAction,
)
