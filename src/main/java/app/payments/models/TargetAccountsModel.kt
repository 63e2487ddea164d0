/*
 * Destination accounts with optional linked-account details and a linked account that defaults to
 * null.
 */
package app.payments.models

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

data class TargetAccountsModel(
    val destinationAccounts: List<AccountModel>,
    val linkedAccountDetails: LinkedAccountModel?,
    val linkedAccountModel: AccountModel? = null
)
