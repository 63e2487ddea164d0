/*
 * Bundles an account's current credit limit, available balance and card status outcome as
 * immutable values.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.CreditCardStatusOutcome

data class AccountSummaryModel(
    val currentCreditLimit: Double,
    val availableBalance: Double,
    val accountStatusOutcome: CreditCardStatusOutcome
)
