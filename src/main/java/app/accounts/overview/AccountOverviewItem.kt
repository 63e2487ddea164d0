/*
 * Defines the closed set of row models that an account overview list can hold: group headers and
 * totals, hero and ghost prompts, service messages, an empty-accounts marker, the last login,
 * quick actions and account cards. Because the class is sealed, a `when` over an
 * AccountOverviewItem can cover every subtype without an else branch, and adding a subtype makes
 * each such exhaustive `when` handle it.
 */
package app.accounts.overview

import accounts.AccountType
import accountitems.QuickActionUiModel
import compose.AccountBalance
import app.ui.compose.AccountOptionsItem

sealed class AccountOverviewItem {
    data class AccountGroupHeaderUiItem(val accountHeader: String) : AccountOverviewItem()
    data class AccountGroupTotalUiItem(val label: String, val total: String) : AccountOverviewItem()
    data class HeroPromptUiItem(val promptDetails: PromptModel2) : AccountOverviewItem()
    data class GhostPromptUiItem(val promptDetails: PromptModel2) : AccountOverviewItem()
    data class ServiceMessageUiItem(val title: String, val description: String) : AccountOverviewItem()
    /**
     * As a data object, it has a single instance and carries no data.
     */
    data object NoAccountsUiItem : AccountOverviewItem()
    data class LastLoginUiItem(val lastLogin: String) : AccountOverviewItem()
    data class QuickActionGroupUiItem(val quickActions: List<QuickActionUiModel>) : AccountOverviewItem()
    /**
     * savingsGoalProgress is a var, so it can change after construction, and that change also
     * changes equals and hashCode; reorderedPosition defaults to Int.MAX_VALUE, the largest Int.
     */
    data class AccountCardUiItem(
        val accountDescription: String,
        val accountType: AccountType,
        val accountSortCodeAndNumber: AccountBalance,
        val accountCurrencyAndBalance: AccountBalance,
        val isNew: Boolean,
        val disabledBadge: String?,
        var savingsGoalProgress: Float? = null,
        val accountIndex: Int,
        val hyperlinkPrompt: HyperlinkPrompt?,
        val bondMaturityText: String?,
        val hasSolvaVikSettings: Boolean,
        val accountOptionItems: List<AccountOptionsItem>,
        val reorderedPosition: Int = Int.MAX_VALUE,
    ) : AccountOverviewItem()
}
