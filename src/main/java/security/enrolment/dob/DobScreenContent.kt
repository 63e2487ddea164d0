package security.enrolment.dob

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import java.time.LocalDateTime

/**
 * The date-of-birth step as the customer look-up's request screen calls it: the submit button is
 * active while [enableButton].
 */
@Composable
fun ColumnScope.DobScreenContent(
    dateOfBirth: LocalDateTime?,
    submitButtonLabel: String,
    onSubmitButtonClicked: () -> Unit,
    enableButton: Boolean,
    selectDateButtonAction: () -> Unit,
    confirmDateButtonAction: (LocalDateTime) -> Unit,
    showDatePicker: Boolean,
    dismissDatePickerAction: () -> Unit,
) = DOBScreenContent(
    dob = dateOfBirth,
    buttonText = submitButtonLabel,
    buttonAction = onSubmitButtonClicked,
    disableButton = !enableButton,
    selectDateButtonAction = selectDateButtonAction,
    confirmDateButtonAction = confirmDateButtonAction,
    showDatePicker = showDatePicker,
    dismissDatePickerAction = dismissDatePickerAction,
)
