/*
 * Holds one group of account-list entries with its sort order, optional total and whether any
 * account is non-serviceable. It also maps the product group type to a category number.
 */
package app.account.ui

import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup

data class AccountListGroup(
        override val accountGroupSortOrder: Int,
        val accountGroupType: ProductGroup?,
        val total: Double?,
        val accounts: List<AccountListAccount>,
        val hasNonServiceableAccounts: Boolean
) : AccountListItem {
    // Category number of the group type; a missing or other type falls into category 6
    val groupCategory: Int
        get() =
                when (accountGroupType) {
                    ProductGroup.CurrentAccount -> 1
                    // All four savings types, with or without a card, share category 2, so the
                    // category alone cannot tell them apart.
                    ProductGroup.NonCardSavings -> 2
                    ProductGroup.CardSavings -> 2
                    ProductGroup.TaxFreeSavings ->
                            2
                    ProductGroup.MySave ->
                            2
                    ProductGroup.CreditCard -> 3
                    ProductGroup.Mortgage -> 4
                    ProductGroup.PersonalLoan -> 5
                    else -> 6
                }
}
