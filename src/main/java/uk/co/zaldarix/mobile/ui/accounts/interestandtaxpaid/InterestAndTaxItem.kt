/*
 * Models the two row kinds the interest-and-tax list can show: one account's interest and tax
 * figures, or a message when no account applies.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import uk.co.zaldarix.mobile.bag.accounts.models.InterestTaxPaidProductModel

public sealed class InterestAndTaxItem {
    public data class InterestAndTaxPaid(
        val interestAndTax: InterestTaxPaidProductModel,
    ) : InterestAndTaxItem()

    public data class NoTaxableOrTaxFreeAccount(
        val message: String,
    ) : InterestAndTaxItem()
}
