/*
 * Supplies small composables for the amend-standing-order screen. screenContent feeds
 * AmendStandingOrderContent a fixed UiState and no-op callbacks. changePaymentButton wraps that
 * content in a Screen titled from a string resource. Two helpers render the cancel label and the
 * pound sign.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import co.uk.Nationwide.Mobile.R

@Composable
fun ColumnScope.screenContent() {
    // All nine callbacks are empty lambdas, so edits, date picks and clicks change nothing; the
    // warning text uses newline, tab and bullet escapes to lay out two bulleted lines.
    AmendStandingOrderContent(
        uiState = AmendStandingOrderViewModel.UiState(
            payeeName = "Alex Carter",
            paymentAmount = "100.00",
            paymentDate = "23 March 2025",
            paymentFrequency = "Month",
            repeatUntil = "24 December 2025",
            finalPaymentAmount = "\u00a3100.00",
            lastPaymentsWarningMessage = "The end date you have chosen means your last 2 payments will be due: \n \t \u2022 \t on 23 December 2025 \n \t \u2022 \t and on 24 December 2025"
        ),
        onAmountChanged = {},
        formatPaymentAmount = {},
        onNextClick = {},
        onPaymentDateClick = {},
        onPaymentDateChanged = {},
        onDismissDatePicker = {},
        onRepeatEveryClick = {},
        onRepeatUntilClick = {},
        onFinalPaymentClick = {}
    )
}

@Composable
fun RowScope.cancelButtonText() {
    Text(stringResource(R.string.amend_standing_order_cancel), style = AppTypography.titleSmall, color = ColorTokens.textInteraction)
}

@Composable
fun changePaymentButton() {
    // screenContent is a ColumnScope extension, so Screen's content lambda must run with a
    // ColumnScope receiver.
    Screen(stringResource(R.string.amend_standing_order_change_payment), showBackButton = false, content = { screenContent() })
}

@Composable
fun poundLabel() {
    Text(stringResource(R.string.payments_pound))
}
