/*
 * Holds a customer's answers for a credit-limit increase request as one immutable value. Every
 * field has a default, so an instance can start empty and be filled in with copy().
 */
package app.creditlimit

import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

/**
 * Amounts are nullable Doubles, so null marks an unanswered amount and stays distinct from zero.
 * Each status field pairs a String with its matching enum value.
 */
data class IncreaseCreditLimitDetails(
    val requestedCreditLimit: Double? = null,
    val annualIncome: Double? = null,
    val isIncomeDecreasing: String = "",
    val annualIncomeAfterDecrease: Double? = null,
    val employmentStatus: Pair<String, EmploymentStatus>? = null,
    val maritalStatus: Pair<String, MaritalStatus>? = null,
    val residentialStatus: Pair<String, ResidentialStatus>? = null,
    val noOfDependants: String? = null,
    val mortgageOrRent: Double? = null,
    val propertyServicesCharges: Double? = null,
    val childCareCosts: Double? = null,
    val maintenanceToPrevPartner: Double? = null,
    val studentLoanRepayments: Double? = null
)
