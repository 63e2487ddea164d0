package app.payments.review

import androidx.compose.runtime.Composable
import payments.PaymentDetailRow
import payment.PaymentItem

object ReviewDetailSingletons {

    /**
     * One shared lambda instance serves every caller, instead of a new lambda for each
     * composition.
     */
    val reviewDetailLambda: @Composable (PaymentItem) -> Unit = { paymentItem ->
        renderReviewItem(paymentItem)
    }

    @Composable
    fun renderReviewItem(paymentItem: PaymentItem) {
        PaymentDetailRow(
            title = paymentItem.label,
            subtitle = paymentItem.title,
            subtitleContentDescription = paymentItem.subtitle,
            description = paymentItem.description,
            inMultilineLayout = true,
        )
    }
}
