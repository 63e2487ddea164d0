/*
 * Defines the closed set of entries an account summary can hold: a single account with an optional
 * hyperlink prompt, an account group with a total and its accounts, a ghost prompt, and a hero
 * prompt. Each entry reports an integer sort order that it was given when built.
 */
package accountsummary.model

import accounts.AccountType
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel

sealed class AccountSummaryItem {
    /**
     * Every subclass returns its private accountGroupSortOrder constructor value unchanged;
     * because that value is a data class property, it also takes part in equals, hashCode and
     * copy.
     */
    abstract fun getSortOrder(): Int

    data class AccountAndHyperlink(
        val account: AccountModel,
        val isNew: Boolean,
        val hyperlinkPrompt: HyperLinkPromptModel?,
        private val accountGroupSortOrder: Int
    ) : AccountSummaryItem() {
        override fun getSortOrder(): Int {
            return accountGroupSortOrder
        }
    }

    data class AccountGroupDetail(
        val accountType: AccountType,
        val total: Double,
        val accountList: List<AccountAndHyperlink>,
        val ghostPromptList: List<GhostPromptModel>?,
        private val accountGroupSortOrder: Int
    ) : AccountSummaryItem() {
        override fun getSortOrder(): Int {
            return accountGroupSortOrder
        }
    }

    data class GhostPrompt(
        val ghostPrompt: GhostPromptModel,
        private val accountGroupSortOrder: Int
    ) : AccountSummaryItem() {
        override fun getSortOrder(): Int {
            return accountGroupSortOrder
        }
    }

    data class HeroPrompt(
        val heroPrompt: HeroPromptModel,
        private val accountGroupSortOrder: Int = 0
    ) : AccountSummaryItem() {
        override fun getSortOrder(): Int {
            return accountGroupSortOrder
        }
    }
}
