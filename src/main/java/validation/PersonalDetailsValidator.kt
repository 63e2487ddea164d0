/*
 * Validates income details into an ErrorPromptValues holding seven optional messages. validate
 * builds every message from the current values, and hasNoErrors is true only when all seven are
 * null. retainUnchanged takes an existing error set and clears the message of each field that
 * differs between two snapshots, so an edited field loses its stale error while untouched fields
 * keep theirs.
 */
package validation

import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues

/** Keeps each error only while its field is unchanged between [old] and [new]. */
fun ErrorPromptValues.retainUnchanged(
    old: IncomeDetailsValues,
    new: IncomeDetailsValues
): ErrorPromptValues {
    val error = this
    // For example, if annualIncome goes from 100.0 to 200.0, only annualIncomeError is cleared and
    // every other error is kept as it was.
    return error.copy(
        annualIncomeError = if (old.annualIncome != new.annualIncome) null else error.annualIncomeError,
        incomeReductionError = if (old.incomeDropIn2Years != new.incomeDropIn2Years) null else error.incomeReductionError,
        reducedIncomeError = if (old.newIncomeAfterDrop != new.newIncomeAfterDrop) null else error.reducedIncomeError,
        employmentStatusError = if (old.employmentStatus != new.employmentStatus) null else error.employmentStatusError,
        maritalStatusError = if (old.maritalStatus != new.maritalStatus) null else error.maritalStatusError,
        residentialStatusError = if (old.residentialStatus != new.residentialStatus) null else error.residentialStatusError,
        dependantsError = if (old.noOfDependants == new.noOfDependants) error.dependantsError else null,
    )
}

fun ErrorPromptValues.hasNoErrors(): Boolean {
    return listOf(
        annualIncomeError,
        incomeReductionError,
        reducedIncomeError,
        employmentStatusError,
        maritalStatusError,
        residentialStatusError,
        dependantsError
    ).all { it == null }
}

/**
 * A missing income gets its own prompt; otherwise the bounds are inclusive, so 0.0 and
 * 99,999,999.0 pass and 100,000,000.0 fails.
 */
internal fun validateIncome(values: IncomeDetailsValues): String? {
    if (values.annualIncome == null) {
        return "Enter your annual income before tax."
    }
    return if (values.annualIncome < 0.0 || values.annualIncome > 99_999_999.0) {
        "Enter a valid amount between £0 and £99,999,999."
    } else {
        null
    }
}

internal fun validateDependants(
    values: IncomeDetailsValues,
    showDependants: Boolean,
    jointApplicantName: String?,
): String? {
    // No error is raised when the dependants question is hidden; when it is shown, a null or blank
    // answer gives a message that names the joint applicant if one is given.
    if (showDependants &&
        values.noOfDependants.isNullOrBlank()
    ) {
        return jointApplicantName?.let { "Select how many people depend on you and $it financially." }
            ?: "Select how many people depend on you financially."
    }
    return null
}

internal fun validate(
    values: IncomeDetailsValues,
    showDependants: Boolean,
    jointApplicantName: String? = null,
    incomeReduceInYears: Int = 2

): ErrorPromptValues {
    // The three status checks fail when the status itself or its second component is null.
    return ErrorPromptValues(
        annualIncomeError = validateIncome(values),
        incomeReductionError = validateIncomeChangeAnswer(values),
        reducedIncomeError = validateReducedIncome(values,incomeReduceInYears),
        employmentStatusError = if (values.employmentStatus?.second == null) "Select your employment status." else null,
        maritalStatusError = if (values.maritalStatus?.second == null) "Select your relationship status." else null,
        residentialStatusError = if (values.residentialStatus?.second == null) "Select your residential status." else null,
        dependantsError = validateDependants(
            values,
            showDependants = showDependants,
            jointApplicantName = jointApplicantName
        ),
    )
}

/**
 * Only a blank answer fails; any non-blank text passes.
 */
internal fun validateIncomeChangeAnswer(
    values: IncomeDetailsValues
): String? =
    if (values.incomeDropIn2Years.isBlank()) {
        "Select 'Yes' or 'No'."
    } else {
        null
    }

internal fun validateReducedIncome(
    values: IncomeDetailsValues,
    incomeReduceInYears: Int
): String? =
    when {
        // The reduced income is checked only when the answer is exactly "Yes".
        values.incomeDropIn2Years != "Yes" -> null
        values.newIncomeAfterDrop == null -> "Enter a valid annual income."
        values.newIncomeAfterDrop !in 0.0..99_999_999.0 -> "Enter a valid amount between £0 and £99,999,999."
        // For example, an annual income of 30,000 and a new income of 30,000 fail because an equal
        // amount is not a reduction; this comparison is skipped when annualIncome is null.
        values.annualIncome != null && values.newIncomeAfterDrop >= values.annualIncome ->
            "This amount is not less than your current income. Only tell us if your income is likely to go down in the next $incomeReduceInYears years."

        else -> null
    }
