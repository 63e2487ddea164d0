package app.amount.validation

import androidx.annotation.StringRes

/**
 * An amount error shown as a plain string resource, with no format arguments.
 */
data class ResourceText(
    @StringRes val stringId: Int
): AmountValidationResult()
