/*
 * Maps one ScheduledPaymentDetailRow onto the shared detail row, passing its label, title,
 * subtitle and the subtitle's content description, with the 16 horizontal inset turned on.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import payment.ScheduledPaymentDetailRow
import payments.PaymentDetailRow

@Composable
fun successItem(item: ScheduledPaymentDetailRow) {
    PaymentDetailRow.detailRow(
        label = item.label,
        title = item.title,
        subtitle = item.subtitle,
        subtitleContentDescription = item.subtitleContentDescription,
        insetHorizontal16 = true
    )
}
