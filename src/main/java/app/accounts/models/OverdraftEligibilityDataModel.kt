/*
 * Holds an account's overdraft amounts and limits, including upper and lower bounds for increasing
 * and decreasing, plus the allowed action and eligibility status. It also carries flags for
 * increase and decrease eligibility, feature availability, joint accounts and employment data. An
 * optional reduction block date and an optional reduction plan are included, and the plan lists
 * its upcoming reductions.
 */
package app.accounts.models

import java.time.LocalDate
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityStatus

data class OverdraftEligibilityDataModel(
    val modulusAmount: Double,
    val maximumLimitForIncrease: Double,
    val minimumLimitForIncrease: Double,
    val maximumLimitForDecrease: Double,
    val minimumLimitForDecrease: Double,
    val agreedOverdraftAmount: Double,
    val authorisedOverdraftLimit: Double,
    val absoluteOverdraftLimit: Double,
    val overdraftActionIndicator: OverdraftEligibilityAllowedAction,
    val overdraftEligibilityIndicator: OverdraftEligibilityStatus,
    val pcci: String,
    val pcciLink: String,
    val eligibleToIncreaseOverdraft: Boolean,
    val isManageOverdraftFeatureAvailable: Boolean,
    val eligibleToDecreaseOverdraft: Boolean,
    val isJointAccount: Boolean,
    val hasEmploymentAndIncome: Boolean,
    val reductionBlockExpiresOn: LocalDate?,
    val reductionPlan: ReductionPlanDataModel?
)
