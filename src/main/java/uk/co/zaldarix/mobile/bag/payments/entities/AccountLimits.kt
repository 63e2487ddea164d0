/*
 * Groups an integer index, three boolean flags and an optional AmountRange into one immutable
 * value with generated equality and copy.
 */
package uk.co.zaldarix.mobile.bag.payments.entities

data class AccountLimits(
    val accountIndex: Int,
    val externalPaymentFromOrphanedProduct: Boolean,
    val nominatedAccount: Boolean,
    val transferRange: AmountRange?,
    val validDestinationAccountForRegularPayment: Boolean
)
