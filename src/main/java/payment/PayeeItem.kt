package payment

import androidx.compose.runtime.Immutable

/**
 * One section of payment detail rows, drawn between dividers on the review and sent screens.
 * The sent screen reads the rows as details.
 */
@Immutable
data class PayeeItem(
    val payments: List<PaymentItem>
) {
    val details: List<PaymentItem> get() = payments
}
