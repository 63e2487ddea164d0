/*
 * Holds one member's income, outgoings and circumstances for an overdraft increase request, tied
 * to an account by accountId.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

/**
 * Unlike the credit limit request, it has no requested amount or dependants count, but it does
 * flag the main applicant.
 */
data class IncreaseOverdraftRequestMemberDetailsModel(
    val accountId: Int,
    val isMainApplicant: Boolean,
    val hasEmploymentAndIncome: Boolean,
    val annualIncomeAfterDecrease: Int,
    val childcareSchoolFee: Int,
    val employmentStatus: EmploymentStatus,
    val incomeAmount: Int,
    val isIncomeDecreasing: Boolean,
    val loanRepayment: Int,
    val maintenanceSupport: Int,
    val maritalStatus: MaritalStatus,
    val mortageRent: Int,
    val residentialStatus: ResidentialStatus,
    val serviceChargeGroundRent: Int
)
