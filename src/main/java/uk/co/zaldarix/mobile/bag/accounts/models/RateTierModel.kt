/*
 * Holds one rate tier: a non-null floor amount, an optional ceiling and an optional interest rate.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class RateTierModel(
    val floorAmount: Double,
    val ceilAmount: Double?,
    val interestRate: Double?
)
