/*
 * Data class grouping authorisation details, an account list, a closed-or-locked account list, and
 * flags about cached and incomplete balances.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

/**
 * Seven fields are nullable, so readers must handle missing values; only the three
 * incomplete-balance flags are always present.
 */
data class CustomerAuthorisationModel(
    val accountList: List<AccountModel>?,
    val authorisationDetails: AuthorisationsModel?,
    val closedOrLockedAccountList: List<AccountModel>?,
    val isAccountListComplete: Boolean?,
    val hasAnyCachedBalance: Boolean?,
    val hasAnyCreditCardCachedBalance: Boolean?,
    val hasAnyCurrentAccountCachedBalance: Boolean?,
    val hasIncompleteCreditCardBal: Boolean,
    val hasIncompleteCurrentAccountBal: Boolean,
    val hasMultipleIncompleteBal: Boolean
)
