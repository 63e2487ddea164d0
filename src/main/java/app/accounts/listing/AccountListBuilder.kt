/*
 * Turns one account group into the flat row list an account overview screen shows: a pluralised
 * group header, one row per account, an optional total row, then any ghost prompt rows. The two
 * injected mappers build the account and prompt rows, while this class builds the header title and
 * total label. The callbacks pass unchanged into every account row.
 */
package app.accounts.listing

import android.content.Context

import accounts.AccountType

import accountsummary.model.AccountSummaryItem

import app.accounts.overview.AccountOverviewItem

import app.util2.formatCurrency

import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountListBuilder @Inject constructor(
    private val ghostPromptItemMapper: GhostPromptItemMapper,
    private val accountItemMapper: AccountListMapper,
    @ApplicationContext private val applicationContext: Context
) {

    /**
     * Taken from the application context once, at construction; buildGroupTitle reads its plural
     * strings from it.
     */
    private val resources = applicationContext.resources

    suspend fun buildListItems(
        accountGroup: AccountSummaryItem.AccountGroupDetail,
        isSanctioned: Boolean,
        shareAccountDetails: (Int) -> Unit,
        renameAction: (Int) -> Unit,
        copyAccountNumber: (Int) -> Unit,
        copySortCode: (Int) -> Unit,
        reorderAction: (Int) -> Unit,
    ): List<AccountOverviewItem> {
        // buildList fixes the row order as header, accounts, total, then ghost prompts; an empty
        // account list still yields a header, built with a count of zero.
        return buildList {
            val headerUiItem = AccountOverviewItem.AccountGroupHeaderUiItem(
                buildGroupTitle(
                    groupType = accountGroup.accountType,
                    accountCount = accountGroup.accountList.size
                )
            )
            add(headerUiItem)

            val accountUiItems = accountGroup.accountList.map {
                accountItemMapper.toAccountItem(it, isSanctioned, shareAccountDetails, renameAction, copyAccountNumber, copySortCode, reorderAction)
            }
            addAll(accountUiItems)

            val groupType = accountGroup.accountType
            val group = accountGroup.accountList
            // A single non-serviceable account is enough to drop the total row for the whole
            // group.
            val hasNonServiceableAccounts = group.any { it.account.accountNotServiceable }

            addTotalRow(
                this,
                groupType,
                isSanctioned,
                hasNonServiceableAccounts,
                accountGroup.accountList.size,
                accountGroup.total
            )

            val ghostPrompts = accountGroup.ghostPromptList
            // A null prompt list gives no rows, and prompts the mapper turns into null are
            // skipped.
            val ghostPromptItems: List<AccountOverviewItem.GhostPromptUiItem> = ghostPrompts?.mapNotNull {
                ghostPromptItemMapper(it)
            } ?: emptyList()
            addAll(ghostPromptItems)
        }
    }

    fun addTotalRow(
        groups: MutableList<AccountOverviewItem>,
        groupType: AccountType?,
        isSanctioned: Boolean,
        hasNonServiceableAccounts: Boolean,
        accountGroupSize: Int,
        total: Double
    ) {
        // A total shows only for two or more accounts, with no sanction and no non-serviceable
        // account; e.g. three current accounts give a "Total available: " row, while one account
        // gives none.
        if (!isSanctioned && !hasNonServiceableAccounts && accountGroupSize > 1) {
            AccountOverviewItem.AccountGroupTotalUiItem(
                label = if (groupType == AccountType.CURRENT_ACCOUNT) {
                    "Total available: "
                } else {
                    "Total: "
                },
                total = total.formatCurrency(),
            )
        } else {
            null
        }?.let {
            groups.add(it)
        }
    }

    fun buildGroupTitle(
        groupType: AccountType,
        accountCount: Int
    ): String {
        // The count selects the plural form, so a group of 1 and a group of 3 get different forms
        // of the same string.
        return when (groupType) {
            AccountType.CURRENT_ACCOUNT -> {
                resources.getQuantityString(
                    R.plurals.accounts_list_group_current_account,
                    accountCount
                )
            }

            AccountType.CREDIT_CARD -> {
                resources.getQuantityString(
                    R.plurals.accounts_list_group_credit_card,
                    accountCount
                )
            }

            AccountType.PERSONAL_LOAN -> {
                resources.getQuantityString(
                    R.plurals.accounts_list_group_loan,
                    accountCount
                )
            }

            AccountType.SAVING_ACCOUNT -> {
                resources.getQuantityString(
                    R.plurals.accounts_list_group_savings,
                    accountCount
                )
            }

            AccountType.MORTGAGE_ACCOUNT -> {
                resources.getQuantityString(
                    R.plurals.accounts_list_group_mortgage,
                    accountCount
                )
            }

            // This type has no title, so its header row gets an empty string.
            AccountType.NO_ACCOUNT_SELECTED -> ""
        }
    }

}
