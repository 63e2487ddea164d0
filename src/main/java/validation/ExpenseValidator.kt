/*
 * Validates monthly outgoing amounts: validate returns a copy with one error message per field
 * from validateAmount, and hasNoErrors then reports whether all five messages are null.
 */
package validation

import app.formvalues.MonthlyOutgoingValues

fun MonthlyOutgoingValues.hasNoErrors(): Boolean {
    return listOf(
        mortgageErrorMessage,
        serviceChargesErrorMessage,
        childcareCostErrorMessage,
        maintenanceCostErrorMessage,
        studentLoanErrorMessage
    ).all { it == null }
}

/**
 * Returns errorMessage when value is null, null for 0 to 99,999,999 inclusive, and a range message
 * otherwise, for example for -1 or 100,000,000.
 */
internal fun validateAmount(
    value: Double?,
    errorMessage: String? = "Enter a valid amount."
): String? {
    if (value == null) {
        return errorMessage
    }
    return when (value) {
        in 0.0..99_999_999.0 -> null
        else -> "Enter a valid amount between £0 and £99,999,999."
    }
}

/**
 * Only mortgageOrRent gets its own missing-value message; the other four fields use the default
 * one.
 */
internal fun MonthlyOutgoingValues.validate(): MonthlyOutgoingValues =
    copy(
        mortgageErrorMessage = validateAmount(
            mortgageOrRent,
            "Enter your share of any monthly rent or mortgage payments.",
        ),
        serviceChargesErrorMessage = validateAmount(serviceCharges),
        maintenanceCostErrorMessage = validateAmount(maintenanceCost),
        childcareCostErrorMessage = validateAmount(childcareCost),
        studentLoanErrorMessage = validateAmount(studentLoan),
    )
