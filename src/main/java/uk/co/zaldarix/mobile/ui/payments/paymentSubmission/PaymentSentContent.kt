package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.compose.runtime.Composable
import payment.PaymentItem
import payments.PaymentDetailRow

/**
 * Shows one payment detail row with its subtitle shown whenever it is set.
 */
@Composable
fun PaymentSentContent(item: PaymentItem) {
    PaymentDetailRow(
        label = item.label,
        title = item.title,
        value = item.subtitle,
        valueDescription = item.subtitleContentDescription
    )
}
