/*
 * Holds what a customer gives when asking for a higher credit limit: the target limit, their
 * income and whether it will fall, their circumstances as enum values, and their monthly
 * outgoings.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.DependantStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

/**
 * Every field is non-null and has no default, so annualIncomeAfterDecrease must be given a value
 * even when isIncomeDecreasing is false.
 */
data class IncreaseCreditLimitRequestModel(
    val requestedLimit: Int,
    val incomeAmount: Int,
    val isIncomeDecreasing: Boolean,
    val annualIncomeAfterDecrease: Int,
    val employmentStatus: EmploymentStatus,
    val maritalStatus: MaritalStatus,
    val residentialStatus: ResidentialStatus,
    val noOfDependants: DependantStatus,
    val mortageRent: Int,
    val childcareSchoolFee: Int,
    val serviceChargeGroundRent: Int,
    val loanRepayment: Int,
    val maintenanceSupport: Int
)
