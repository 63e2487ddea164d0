/*
 * Builds the ordered list of items for an account summary screen by combining account groups,
 * prompts and the stored account selection into one state flow. observeItems merges the three
 * flows. Once groups and prompts have both loaded, it hands them to buildItems, which puts hero
 * prompts first. With no stored selection, the accounts are laid out in type groups with their
 * ghost prompts through groupAccountItems. With a selection, they form a flat list ordered by it
 * through addSortedItems. Both paths build each account row with createAccountItem, which attaches
 * a newness flag and at most one matching hyperlink prompt.
 */
package accounts.prompts

import accounts.AccountType
import accountsummary.model.AccountSummaryItem
import app.result.DataState
import app.result.code
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import overdraft.viewmodel.Prompts
import uk.co.zaldarix.mobile.bag.accounts.models.AccountGroupModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.uid
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import java.util.Comparator
import javax.inject.Inject

class AccountPromptsUseCase @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val isNewUseCase: AccountNewnessChecker,
    private val preferenceStorage: PreferenceStorage,
) {
    /**
     * Emits Loading while either groups or prompts is Loading, Success once both succeed, and
     * Error otherwise; any new value from any of the three flows rebuilds the whole list.
     */
    internal fun observeItems(
        isFirstLoad: Boolean
    ): Flow<DataState<List<AccountSummaryItem>>> {
        return combine(
            accountsRepository.getAccountGroupsFlow(),
            accountsRepository.getPromptsFlow(),
            preferenceStorage.selectedAccountsFlow
        ) { accountGroupsState, promptsState, accountSelection ->
            when {
                accountGroupsState is DataState.Success && promptsState is DataState.Success -> {
                    // When isFirstLoad is true, the loaded prompts are replaced by a
                    // default-constructed Prompts value, so only that value's prompts take part in
                    // the list.
                    val items = buildItems(
                        accountGroupsState.data,
                        if (isFirstLoad) Prompts() else promptsState.data,
                        accountSelection
                    )
                    DataState.Success(items)
                }
                // Reached only when neither state is Loading and at least one is not Success; the
                // error code comes from the groups state first, then the prompts state, and falls
                // back to "M011" when neither carries one.
                accountGroupsState !is DataState.Loading && promptsState !is DataState.Loading -> {
                    DataState.Error(
                        accountGroupsState.code ?: promptsState.code ?: "M011"
                    )
                }
                else -> DataState.Loading
            }
        }
    }

    private fun buildItems(
        accountGroups: List<AccountGroupModel>,
        prompts: Prompts,
        accountSelection: Map<String, Int>
    ): List<AccountSummaryItem> {
        val items = mutableListOf<AccountSummaryItem>()

        items.addAll(prompts.heroes.map { AccountSummaryItem.HeroPrompt(heroPrompt = it) })
        // An empty selection map picks the grouped layout; a single entry is enough to switch to
        // the flat list ordered by selection.
        if (accountSelection.isEmpty()) {
            items.addGroupedItems(
                accountGroups = accountGroups,
                prompts = prompts,
            )
        } else {
            items.addSortedItems(
                accountGroups = accountGroups,
                prompts = prompts,
                accountSelection = accountSelection
            )
        }

        return items.toList()
    }

    private fun MutableList<AccountSummaryItem>.addGroupedItems(
        accountGroups: List<AccountGroupModel>,
        prompts: Prompts,
    ) {
        addAll(
            groupAccountItems(
                accountGroups = accountGroups,
                prompts = prompts,
            )
        )
    }

    private fun MutableList<AccountSummaryItem>.addSortedItems(
        accountGroups: List<AccountGroupModel>,
        prompts: Prompts,
        accountSelection: Map<String, Int>
    ) {
        // Each account becomes (account, its group's sort order, its position in the selection),
        // with a missing group order or an unselected uid set to Int.MAX_VALUE. Only the selection
        // position is compared, and sortedWith is stable, so unselected accounts keep their
        // flattened group and in-group order at the end. Example: selection {b=0, a=1} puts
        // account b before a, then the rest.
        val items = accountGroups
            .flatMap { group ->
                group.accounts.orEmpty().map {
                    Triple(
                        it,
                        group.accountGroupSortOrder ?: Int.MAX_VALUE,
                        accountSelection.getOrDefault(it.uid, Int.MAX_VALUE)
                    )
                }
            }
            .sortedWith(SortOrderTripleComparator())

        // Ghosts are ordered by their group sort order; this mutable copy tracks which ghosts are
        // still unplaced.
        val remaining = prompts.ghosts.sortedWith(GhostPromptSortComparator()).toMutableList()

        items.forEach { (account, groupSort, _) ->
            add(
                createAccountItem(
                    accountModel = account,
                    accountGroupSortOrder = groupSort,
                    hyperlinkPrompts = prompts.hyperlinks
                )
            )
            // Ghosts for a group are taken right after that group's first account in the sorted
            // list and removed, so later accounts of the same group get none; only the first two
            // are shown, and any further ones with that order are not added at the end either.
            val extracted = remaining.filter { it.accountGroupSortOrder == groupSort }
            remaining.removeAll(extracted)
            addAll(extracted.take(2).map { AccountSummaryItem.GhostPrompt(it, groupSort) })
        }
        // Ghosts whose sort order matched no account are appended last with Int.MAX_VALUE.
        addAll(remaining.map { AccountSummaryItem.GhostPrompt(it, Int.MAX_VALUE) })
    }

    /**
     * Builds one account row with isNew from the newness checker. hyperlinkPrompt is the first
     * prompt in list order that matches, or null if none do. A prompt without subtype codes
     * matches when its product family equals the account's group type. Otherwise, its
     * comma-separated codes, split without trimming, must contain the account's subtype code
     * exactly.
     */
    private fun createAccountItem(
        accountModel: AccountModel,
        accountGroupSortOrder: Int,
        hyperlinkPrompts: List<HyperLinkPromptModel>,
    ): AccountSummaryItem.AccountAndHyperlink =
        AccountSummaryItem.AccountAndHyperlink(
            account = accountModel,
            isNew = isNewUseCase
                .isAccountNew(
                    accountNumber = accountModel.accountNumber,
                    accountNewnessDetails = accountModel.accountNewnessDetails
                ),
            hyperlinkPrompt = hyperlinkPrompts.find { hyperLinkPrompt ->
                if (hyperLinkPrompt.subTypeCodes.isNullOrEmpty()) {
                    hyperLinkPrompt.promptProductFamily == accountModel.accountGroupType
                } else {
                    hyperLinkPrompt.subTypeCodes.split(",").contains(accountModel.accountSubTypeCode)
                }
            },
            accountGroupSortOrder = accountGroupSortOrder
        )

    private fun groupAccountItems(
        accountGroups: List<AccountGroupModel>,
        prompts: Prompts
    ): List<AccountSummaryItem> {
        // Groups are sorted by sort order (missing last) before groupBy, which keeps
        // first-appearance order, so each type's first group has its lowest sort order. Several
        // groups mapping to one AccountType merge into a single detail whose accounts and ghost
        // matches span them all; at most two ghosts are kept per detail.
        val grouped = accountGroups.sortedWith(AccountGroupSortComparator())
            .groupBy { AccountType.fromGroupType(it.accountGroupType) }
            .map { (groupType, accountGroup) ->
                AccountSummaryItem.AccountGroupDetail(
                    accountType = groupType,
                    total = sumGroupBalance(groupType, accountGroup),
                    accountList = accountGroup.flatMap { group ->
                        createAccountItems(
                            accounts = group.accounts,
                            hyperlinkPrompts = prompts.hyperlinks,
                            accountGroupSortOrder = group.accountGroupSortOrder ?: Int.MAX_VALUE
                        )
                    },
                    ghostPromptList = prompts.ghosts.filter { ghost ->
                        accountGroup.map { it.accountGroupSortOrder }.contains(ghost.accountGroupSortOrder)
                    }.take(2),
                    accountGroupSortOrder = accountGroup.first().accountGroupSortOrder ?: Int.MAX_VALUE
                )
            }

        // Ghosts whose sort order matches no group are shown on their own; a sort order that is
        // null, zero or negative becomes Int.MAX_VALUE.
        val ungroupedGhost = prompts.ghosts.filter { ghost ->
            ghost.accountGroupSortOrder !in accountGroups.map { it.accountGroupSortOrder }
        }.map {
            AccountSummaryItem.GhostPrompt(
                ghostPrompt = it,
                accountGroupSortOrder = it.accountGroupSortOrder
                    ?.takeIf { sortOrder -> sortOrder > 0 }
                    ?: Int.MAX_VALUE
            )
        }

        // Details and standalone ghosts are merged and ordered by each item's getSortOrder; the
        // sort is stable, so equal values keep the grouped-then-ghost order.
        return (grouped + ungroupedGhost).sortedWith(ItemOrderComparator())
    }

    /**
     * A null account list gives no rows.
     */
    private fun createAccountItems(
        accounts: List<AccountModel>?,
        hyperlinkPrompts: List<HyperLinkPromptModel>,
        accountGroupSortOrder: Int,
    ) = accounts?.map {
        createAccountItem(
            accountModel = it,
            hyperlinkPrompts = hyperlinkPrompts,
            accountGroupSortOrder = accountGroupSortOrder
        )
    } ?: emptyList()

    /**
     * Current accounts total their available balances and savings accounts their balances,
     * counting a null as 0.0; any other type uses the first group's own total. groupBy never
     * yields an empty list, so first() has an element here.
     */
    private fun sumGroupBalance(
        accountGroupType: AccountType,
        accountGroups: List<AccountGroupModel>
    ) = when (accountGroupType) {
        AccountType.CURRENT_ACCOUNT -> accountGroups.flatMap {
            it.accounts.orEmpty()
        }.sumByDouble { it.availableBalance ?: 0.0 }
        AccountType.SAVING_ACCOUNT -> accountGroups.flatMap {
            it.accounts.orEmpty()
        }.sumByDouble { it.balance ?: 0.0 }
        else -> accountGroups.first().total ?: 0.0
    }

    /**
     * Missing sort orders compare as Int.MAX_VALUE, placing those groups last.
     */
    class AccountGroupSortComparator : Comparator<AccountGroupModel> {
        override fun compare(a: AccountGroupModel, b: AccountGroupModel) =
            compareValues(
                a.accountGroupSortOrder ?: Int.MAX_VALUE,
                b.accountGroupSortOrder ?: Int.MAX_VALUE
            )
    }

    /**
     * compareValues puts a null sort order before any number, so ghosts without one come first.
     */
    class GhostPromptSortComparator : Comparator<GhostPromptModel> {
        override fun compare(a: GhostPromptModel, b: GhostPromptModel) =
            compareValues(a.accountGroupSortOrder, b.accountGroupSortOrder)
    }

    class ItemOrderComparator : Comparator<AccountSummaryItem> {
        override fun compare(a: AccountSummaryItem, b: AccountSummaryItem) =
            compareValues(a.getSortOrder(), b.getSortOrder())
    }

    /**
     * Compares only the selection position; the account and group order in the triple take no
     * part.
     */
    class SortOrderTripleComparator : Comparator<Triple<AccountModel, Int, Int>> {
        override fun compare(
            a: Triple<AccountModel, Int, Int>,
            b: Triple<AccountModel, Int, Int>
        ) =
            compareValues(a.third, b.third)
    }
}
