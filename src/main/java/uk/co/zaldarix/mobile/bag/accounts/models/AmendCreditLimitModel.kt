/*
 * Describes a requested credit limit change against the current limit for one account.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class AmendCreditLimitModel (
    val requestedCreditLimit : Double,
    val currentCreditLimit : Double,
    val isCreditLimitIncrease : Boolean,
    val accountId : Int
)
