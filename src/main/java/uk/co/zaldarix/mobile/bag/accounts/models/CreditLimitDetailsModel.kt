/*
 * Immutable holder that pairs an optional account summary with credit limit bounds and a
 * persistent-debt flag; data class equality compares every field.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class CreditLimitDetailsModel(
        val accountSummary: AccountSummaryModel?,
        val maxCreditLimit: Double,
        val minCreditLimit: Double,
        val minLimitIncrease: Double,
        val minLimitRequest: Double,
        val isInPersistentDebt: Boolean
)
