/*
 * Result of a credit limit increase, with a nullable available balance.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class IncreaseCreditLimitResponseModel(
    val availableBalance: Double?
)
