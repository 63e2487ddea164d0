/*
 * Holds one account's details. Every String, both balances, isCachedBalance and balanceDateTime
 * are nullable, so readers must handle null.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

import java.time.LocalDateTime

data class AccountModel(
    val accountIndex: Int,
    val accountNumber: String?,
    val accountGroupSortOrder: Int,
    val showLowBalanceWarning: Boolean,
    val accountDescription: String?,
    val accountGroupType: String?,
    val accountSubTypeCode: String?,
    val availableBalance: Double?,
    val balance: Double?,
    val isCachedBalance: Boolean?,
    val balanceDateTime: LocalDateTime?
)
