/*
 * Holds the income form's entered values: each status field pairs a String with its enum value,
 * and every field is nullable and null by default except incomeDropIn2Years, which is a non-null
 * String.
 */
package app.formvalues

import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

data class IncomeDetailsValues(
    val annualIncome: Double? = null,
    val incomeDropIn2Years: String = "",
    val newIncomeAfterDrop: Double? = null,
    val employmentStatus: Pair<String, EmploymentStatus>? = null,
    val maritalStatus: Pair<String, MaritalStatus>? = null,
    val residentialStatus: Pair<String, ResidentialStatus>? = null,
    val noOfDependants: String? = null,
)
