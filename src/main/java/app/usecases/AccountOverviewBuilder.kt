/*
 * Merges the account-group and prompt flows into one DataState of sorted UI list items. Each group
 * header carries its account rows, and ghost prompts are added as separate items. Each account row
 * carries a matching hyperlink prompt, a newness flag and a flow of savings-goal progress fed by
 * the savings goals repository. Savings goals are refreshed before rows are built whenever a
 * serviceable savings account is present.
 */
package app.usecases

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import app.account.ui.AccountListAccount
import app.account.ui.AccountListGhostPrompt
import app.account.ui.AccountListGroup
import app.account.ui.AccountListItem
import app.account.ui.SavingsGoalBar
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import app.result.DataState
import app.result.data
import app.result.succeeded
import app.util3.isSavingsAccount
import accounts2.findProductGroup
import overdraft.viewmodel.Prompts
import overdraft.viewmodel.SavingsGoalsRepository
import uk.co.zaldarix.mobile.bag.accounts.models.AccountGroupModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class AccountOverviewBuilder(
    private val accountsRepository: AccountsRepository,
    private val savingsGoalRepository: SavingsGoalsRepository,
    private val getAccountIsNew: AccountNewnessChecker
) {

    /**
     * Branch order sets precedence: a groups error wins over a prompts error, and a Challenge from
     * either side becomes the fixed "M011" error. The Success branch is reached only when neither
     * side is Error, Challenge or Loading, and it relies on both data values being non-null there.
     */
    fun observeAccountGroups(): Flow<DataState<List<AccountListItem>>> =
        accountsRepository.getAccountGroupsFlow().combine(
            accountsRepository.getPromptsFlow()
        ) { groups, prompts ->
            when {
                groups is DataState.Error -> groups
                prompts is DataState.Error -> prompts
                groups is DataState.Challenge || prompts is DataState.Challenge ->
                    DataState.Error("M011")
                groups is DataState.Loading || prompts is DataState.Loading ->
                    DataState.Loading
                else -> DataState.Success(
                   buildAccountGroups(
                        groups = groups.data!!,
                        prompts = prompts.data!!
                    )
                )
            }
        }

    private suspend fun buildAccountGroups(
        groups: List<AccountGroupModel>,
        prompts: Prompts
    ): List<AccountListItem> {
        // A group with a null accounts list counts as empty here. The refresh runs again on every
        // combined emission that contains such an account.
        if (groups.flatMap { it.accounts ?: emptyList() }
                .any { !it.accountNotServiceable && it.isSavingsAccount() }
        ) {
            // Refresh savings goals when a serviceable savings account is present
            savingsGoalRepository.refreshSavingsGoals()
        }

        return arrayListOf<AccountListItem>().apply {
            groups.forEach { group ->
                add(
                    AccountListGroup(
                        accountGroupSortOrder = group.accountGroupSortOrder!!,
                        accountGroupType = group.accountGroupType.findProductGroup(),
                        total = group.total,
                        accounts = group.accounts.buildAccountItems(prompts.hyperlinks),
                        hasNonServiceableAccounts =
                        group.accounts?.any { it.accountNotServiceable } ?: false
                    )
                )
            }
            // A ghost whose sort order is null gets Int.MAX_VALUE, so the sort below places it
            // after every group that has a sort order.
            prompts.ghosts
                .groupBy { it.accountGroupSortOrder }
                .forEach { (sortOrder, ghosts) ->
                    ghosts.forEach {
                        add(
                            AccountListGhostPrompt(
                                accountGroupSortOrder = sortOrder ?: Int.MAX_VALUE,
                                data = it
                            )
                        )
                    }
                }

            // sortWith is stable, so items with equal sort order keep insertion order. For
            // example, a group header with order 2 stays ahead of a ghost prompt with order 2,
            // because the headers were added first.
            if (size > 1) sortWith(AccountSortComparator())
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun List<AccountModel>?.buildAccountItems(
        hyperlinkPrompts: List<HyperLinkPromptModel>
    ): List<AccountListAccount> =
        this?.map {
            // Newness is computed for every account, serviceable or not, and the check may save a
            // first-seen date as a side effect.
            val isAccountNew = getAccountIsNew.isAccountNew(it)

            // Non-serviceable accounts are given only the newness flag; no prompt or goal is
            // passed for them.
            if (it.accountNotServiceable) AccountListAccount(it, isNew = isAccountNew)
            else AccountListAccount(it,
                prompt = hyperlinkPrompts.filter { prompt ->
                    if (prompt.subTypeCodes.isNullOrEmpty().not()) {
                        prompt.subTypeCodes!!.split(",")
                            .contains(it.accountSubTypeCode)
                    } else {
                        prompt.promptProductFamily == it.accountGroupType
                    }
                }.singleOrNull(),
                goal = if (it.isSavingsAccount()) {
                    // Only successful goal states reach mapLatest. Each one is searched for the
                    // goal with this account's index; no goal or no available balance yields a
                    // null bar.
                    SavingsGoalFlow(
                        savingsGoalRepository.savingsGoals
                    ).mapLatest { savingsGoalsData ->
                        savingsGoalsData.data?.firstOrNull { goal ->
                            goal.accountIndex == it.accountIndex
                        }?.let { goal ->
                            it.availableBalance?.let { balance ->
                                SavingsGoalBar(
                                    completed = clampedPercent(
                                        balance.toDouble(),
                                        goal.targetAmount
                                    ).roundToInt(),
                                    todayTarget = clampedPercent(
                                        expectedSavingsBalance(goal),
                                        goal.targetAmount
                                    ).roundToInt(),
                                    goalReachedIndicator = goal.goalReachedIndicator,
                                    completedNonRounded = clampedPercent(
                                        balance.toDouble(),
                                        goal.targetAmount
                                    ),
                                    targetAmount = goal.targetAmount
                                )
                            }
                        }
                    }
                } else flowOf(null),
                isNew = isAccountNew
            )
        }.orEmpty()

    /**
     * Interpolates linearly from the start amount to the target, counting both end days. For
     * example, start 100, target 1100 and a target date 9 days after the start give 10 days at 100
     * per day. On the fourth day this returns 100 + 4 × 100 = 500.
     */
    fun expectedSavingsBalance(goal: SavingsGoalModel): Double {
        val startingBalance = goal.startAmount ?: 0.0
        val startLocalDate = goal.startDate.toLocalDate()
        val targetLocalDate = goal.targetDate.toLocalDate()

        val dailyCarryFigure =
            (goal.targetAmount).minus(startingBalance).div(
                ChronoUnit.DAYS.between(
                    startLocalDate,
                    targetLocalDate
                ).plus(1)
            )

        // Today is capped at the target date, so after the target date the result equals the
        // target amount.
        val todayToTargetDifference =
            ChronoUnit.DAYS.between(
                startLocalDate,
                LocalDate.now().coerceAtMost(targetLocalDate)
            ).plus(1)

        return startingBalance.plus(dailyCarryFigure.times(todayToTargetDifference))
    }

    /**
     * Capped at 100 but not floored. For example, value 250 and target 200 give 125, which is
     * clamped to 100.
     */
    private fun clampedPercent(value: Double, target: Double) = (100 * value / target).coerceAtMost(100.0)

    /**
     * Wraps the goals flow so that Loading and Error states are dropped. Downstream receives new
     * values only from successful states.
     */
    private class SavingsGoalFlow(
        private val source: Flow<DataState<List<SavingsGoalModel>>>,
    ) :
        Flow<DataState<List<SavingsGoalModel>>> {
        override suspend fun collect(collector: FlowCollector<DataState<List<SavingsGoalModel>>>) =
            source.collect(
                SavingsGoalFlowCollector(collector)
            )

        private class SavingsGoalFlowCollector(
            private val collector: FlowCollector<DataState<List<SavingsGoalModel>>>
        ) :
            FlowCollector<DataState<List<SavingsGoalModel>>> {
            override suspend fun emit(value: DataState<List<SavingsGoalModel>>) {
                if (value.succeeded) collector.emit(value)
            }
        }
    }

    /**
     * Orders items by group sort order alone and ignores anything else about them.
     */
    private class AccountSortComparator : Comparator<AccountListItem> {
        override fun compare(lhs: AccountListItem, rhs: AccountListItem): Int {
            return compareValues(lhs.accountGroupSortOrder, rhs.accountGroupSortOrder)
        }
    }
}
