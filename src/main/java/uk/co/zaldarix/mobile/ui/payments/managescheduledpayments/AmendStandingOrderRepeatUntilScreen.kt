/*
 * Lets the user choose how an amended standing order ends, with all state held in a view model and
 * every user action routed back to it. The outer screen collects the view model's state with
 * lifecycle awareness and passes it, with callbacks, to a stateless content function. The content
 * draws one radio row per end option, shows a final payment date row only while the second option
 * is chosen, and shows a date picker while the state flags it visible.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.AppDatePicker as NbsDatePicker
import app.ui.compose.RadioButtonListItem
import app.ui.compose.Screen
import java.time.LocalDateTime
import app.payments.mapper.endOptions
import payments.AmendStandingOrderItemRow
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.toEpochMillis
import app.util2.trackScreen

@Composable
fun AmendStandingOrderRepeatUntilScreen() {
    val viewModel = viewModel<AmendStandingOrderRepeatUntilViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Leaving through the navigation button calls submitFinalPayment rather than a plain back
    // action.
    Screen(title = "Repeat until", onNavigationClick = viewModel::submitFinalPayment, scrollable = false) {
        RepeatUntilScreenContent(
            uiState = uiState,
            onRepeatUntilSelected = viewModel::updateRepeatUntil,
            onFinalPaymentDateClick = viewModel::showDatePicker,
            onDateConfirmed = viewModel::onDateSelected,
            onDismissDatePicker = viewModel::hideDatePicker
        )
    }
    trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "amendstandingorderrepeatuntil")
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RepeatUntilScreenContent(
    uiState: AmendStandingOrderRepeatUntilViewModel.UiState,
    onRepeatUntilSelected: (String) -> Unit,
    onFinalPaymentDateClick: () -> Unit,
    onDateConfirmed: (LocalDateTime?) -> Unit,
    onDismissDatePicker: () -> Unit
) {
    Spacer(Modifier.height(16.dp))
    HorizontalDivider()
    // A row counts as selected when its text equals uiState.repeatUntil, so if no option matches,
    // none appears selected.
    endOptions.forEachIndexed { pos, item ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = uiState.repeatUntil == item,
                    onClick = { onRepeatUntilSelected(item) },
                )
        ) {
            RadioButtonListItem(
                selectedColor = ColorTokens.textInteraction,
                textColor = ColorTokens.textText,
                textStyle = AppTypography.bodyLarge,
                rowText = item,
                selected = uiState.repeatUntil == item,
                onClick = { onRepeatUntilSelected(item) },
            )
        }
    }
    HorizontalDivider()
    // The date row is tied to the option at index 1, so reordering endOptions changes which choice
    // reveals it.
    if (uiState.repeatUntil == endOptions[1]) {
        Spacer(Modifier.height(24.dp))
        HorizontalDivider()
        AmendStandingOrderItemRow(
            title = "Final payment date",
            value = uiState.finalPaymentDate,
            clickListener = { onFinalPaymentDateClick() },
        )
        HorizontalDivider()
    }
    // Picker visibility is a flag separate from repeatUntil, set and cleared through the view
    // model callbacks.
    if (uiState.isDatePickerVisible) {
        NbsDatePicker(
            confirmButtonAction = onDateConfirmed,
            dismissButtonAction = onDismissDatePicker,
            minDate = uiState.minDate.toLocalDate(),
            maxDate = uiState.maxDate.toLocalDate(),
            dateFormatter =
                DatePickerDefaults.dateFormatter(
                    selectedDateSkeleton = "MMMEEd"
                ),
            initialSelectedDateMillis = uiState.displayedFinalPaymentDate?.toEpochMillis(),
        )
    }
}
