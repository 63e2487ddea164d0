/*
 * Immutable snapshot of the increase and decrease bounds, modulus amount, current limit and
 * available credit, together with the feature-availability and eligibility flags.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

/**
 * Both decline fields are nullable, so readers must handle their absence; all other fields are
 * non-null.
 */
data class CreditLimitIncreaseEligibilityModel(
        val modulusAmount: Double,
        val maximumLimitForIncrease: Double,
        val minimumtLimitForIncrease: Double,
        val maximumLimitForDecrease: Double,
        val minimumLimitForDecrease: Double,
        val availableCredit: Double,
        val currentCreditLimit: Double,

        val isIncreaseCreditLimitFeatureAvailable: Boolean,
        val isEligibleForCreditLimitIncrease: Boolean,

        val declineReasonHeader: String?,
        val declineReasonText: String?
)
