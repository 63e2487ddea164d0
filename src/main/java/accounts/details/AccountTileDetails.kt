/*
 * Carries the display values for one account tile: an index, nullable preformatted text fields
 * that may be absent, and two flags that switch optional display parts on.
 */
package accounts.details

data class AccountTileDetails(
    val accountIndex: Int,
    val accountName: String?,
    val accountBalance: String?,
    val accountType: String?,
    val accountBalanceInfo: String?,
    val accountInfoCtaText: String?,
    val accountSortAccountNumber: String?,
    val accountNextStatementDate: String?,
    val accountGroupType: String?,
    val displayInlineForUnArrangedOverdraft: Boolean,
    val showMoreInfo: Boolean
)
