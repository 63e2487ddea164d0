package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.compose.runtime.Composable
import payment.PaymentItem
import payments.PaymentDetailRow

/**
 * Shows one payment detail row with its subtitle always visible.
 */
@Composable
fun PaymentSentContent(item: PaymentItem) {
    PaymentDetailRow(
        label = item.label,
        content = item.title,
        subtitle = item.subtitle,
        contentDescription = item.subtitleContentDescription,
        isSubtitleVisible = true
    )
}
