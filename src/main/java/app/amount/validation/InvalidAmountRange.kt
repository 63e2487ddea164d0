/*
 * Result holding a string resource id with minimum and maximum amount text.
 */
package app.amount.validation

import androidx.annotation.StringRes

data class InvalidAmountRange(
    @StringRes val stringId: Int,
    val minAmount: String,
    val maxAmount: String
): AmountValidationResult()
