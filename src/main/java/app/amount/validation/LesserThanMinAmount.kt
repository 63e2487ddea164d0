/*
 * Result holding a string resource id and only the minimum amount text.
 */
package app.amount.validation

import androidx.annotation.StringRes

data class LesserThanMinAmount(
    @StringRes val stringId: Int,
    val minAmount: String
): AmountValidationResult()
