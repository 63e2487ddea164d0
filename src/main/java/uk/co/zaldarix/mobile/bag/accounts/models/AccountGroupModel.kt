/*
 * Groups accounts under a type string, with a nullable total, account list and sort order.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class AccountGroupModel(
    val accountGroupType: String,
    val total: Double?,
    val accounts: List<AccountModel>?,
    val accountGroupSortOrder: Int?
)
