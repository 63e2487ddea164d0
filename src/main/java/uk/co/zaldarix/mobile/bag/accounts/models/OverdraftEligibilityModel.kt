/*
 * Holds one account's overdraft eligibility figures as an immutable value, with no logic of its
 * own. It groups Double amounts and limits, two enum indicators and a set of Boolean flags. Being
 * a data class, it gets value-based equals, hashCode and copy.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityStatus

/**
 * Only pcci, pcciLink, reductionBlockExpiresOn and reductionPlan are nullable, so readers must
 * handle their absence; every other field must be supplied at construction.
 */
data class OverdraftEligibilityModel(
    val modulusAmount: Double,
    val maximumLimitForIncrease: Double,
    val minimumtLimitForIncrease: Double,
    val maximumLimitForDecrease: Double,
    val minimumLimitForDecrease: Double,
    val agreedOverdraftAmount: Double,
    val authorisedOverdraftLimit: Double,
    val absoluteOverdraftLimit: Double,
    val overdraftActionIndicator: OverdraftEligibilityAllowedAction,
    val overdraftEligibilityIndicator: OverdraftEligibilityStatus,
    val pcci: String?,
    val pcciLink: String?,
    val eligibleToIncreaseOverdraft: Boolean,
    val isManageOverdraftFeatureAvailable: Boolean,
    val eligibleToDecreaseOverdraft: Boolean,
    val isJointAccount: Boolean,
    val hasEmploymentAndIncome: Boolean,
    val reductionBlockExpiresOn: LocalDateTime?,
    val reductionPlan: ReductionPlanModel?,
)
