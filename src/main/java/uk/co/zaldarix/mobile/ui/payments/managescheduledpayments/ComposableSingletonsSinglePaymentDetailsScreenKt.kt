/*
 * Holds one reusable composable that draws a ScheduledPaymentItem as a detail row from its label,
 * title and title content description.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import payment.ScheduledPaymentItem
import payments.detailRow

object ComposableSingletonsSinglePaymentDetailsScreenKt {
    val detailItem: @Composable (item: ScheduledPaymentItem) -> Unit =
        { item ->
            detailRow(item.label, item.title, item.titleContentDescription)
        }
}
