/*
 * One account-list entry: the account, an optional prompt, a goal flow that emits only null by
 * default, and a new flag.
 */
package app.account.ui

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel

data class AccountListAccount(
        val account: AccountModel,
        val prompt: HyperLinkPromptModel? = null,
        val goal: kotlinx.coroutines.flow.Flow<SavingsGoalBar?> = kotlinx.coroutines.flow.flowOf(null),
        val isNew: Boolean,
)
