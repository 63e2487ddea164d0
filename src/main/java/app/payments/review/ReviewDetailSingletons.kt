/*
 * Renders one payment item as a detail row and keeps a composable lambda for it, so list helpers
 * can take a ready-made item renderer.
 */
package app.payments.review

import androidx.compose.runtime.Composable
import payments.PaymentDetailRow
import payment.PaymentItem

object ReviewDetailSingletons {

    /**
     * Held in the object, so every caller gets the same lambda instance; it only forwards to
     * renderReviewItem.
     */
    val reviewDetailLambda: @Composable (PaymentItem) -> Unit = { paymentItem ->
        renderReviewItem(paymentItem)
    }

    @Composable
    fun renderReviewItem(paymentItem: PaymentItem) {
        PaymentDetailRow(
            label = paymentItem.label,
            title = paymentItem.title,
            titleDescription = paymentItem.titleContentDescription,
            value = paymentItem.subtitle,
            valueDescription = paymentItem.subtitleContentDescription,
            badgeText = paymentItem.badge,
        )
    }
}
