/*
 * A payment limit state carrying a string resource id and default limit text.
 */
package contactless

import androidx.annotation.StringRes

data class InvalidAmountRange(
    @StringRes val stringId: Int,
    val defaultPaymentLimit: String
) : PaymentLimitState()
