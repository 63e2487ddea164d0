/*
 * Holds one optional error message for each income-form field; a null field means that field
 * currently has no error.
 */
package app.formvalues

data class ErrorPromptValues(
    val annualIncomeError: String? = null,
    val incomeReductionError: String? = null,
    val reducedIncomeError: String? = null,
    val employmentStatusError: String? = null,
    val maritalStatusError: String? = null,
    val residentialStatusError: String? = null,
    val dependantsError: String? = null,
)
