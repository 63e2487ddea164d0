/*
 * Stores a composable lambda that renders the repeat-until content in a Screen, using fixed sample
 * state and callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import app.payments.mapper.endOptions
import app.ui.compose.Screen

val repeatUntilPreview =
    @Composable {
        Screen(
            title = "Repeat until"
        ) {
            RepeatUntilScreenContent(
                uiState = AmendStandingOrderRepeatUntilViewModel.UiState(
                    repeatUntil = endOptions[1],
                    finalPaymentDate = "Choose a date"
                ),
                onRepeatUntilSelected = {},
                onFinalPaymentDateClick = {},
                onDateConfirmed = {},
                onDismissDatePicker = {}
            )
        }
    }
