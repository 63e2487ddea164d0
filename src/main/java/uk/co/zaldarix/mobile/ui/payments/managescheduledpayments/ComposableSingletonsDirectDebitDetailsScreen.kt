/*
 * Renders one ScheduledPaymentItem as the shared detail row, passing its label and title plus the
 * title's content description for accessibility.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import payment.ScheduledPaymentItem
import payments.PaymentDetailRow

@Composable
fun directDebitItem(item: ScheduledPaymentItem) {
    PaymentDetailRow.detailRow(
        label = item.label,
        title = item.title,
        titleContentDescription = item.titleContentDescription,
    )
}
