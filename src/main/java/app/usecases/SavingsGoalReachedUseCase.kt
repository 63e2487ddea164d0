/*
 * Watches account groups and savings goals together and, once both load successfully, builds a
 * suggestion for savings accounts whose balance now meets an unreached goal. Accounts are matched
 * to goals by accountIndex, and a match is kept when its capped progress reaches 100. The result
 * is a Triple of the matched account indexes, a message code, and CMS text with its placeholders
 * filled in.
 */
package app.usecases

import app.result.DataState
import app.support.CmsContentProvider
import app.util2.formatCurrency
import app.util3.isSavingsAccount
import app.util3.percentageCapped
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import overdraft.viewmodel.SavingsGoalsRepository
import uk.co.zaldarix.mobile.bag.accounts.models.AccountGroupModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class SavingsGoalReachedUseCase @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val savingsGoalRepository: SavingsGoalsRepository,
    private val cms: CmsContentProvider,
) {
    /**
     * combine re-runs the lambda whenever either source emits. It emits null while either side is
     * not Success, so collectors must handle null.
     */
    fun observeSuggestion(): Flow<Triple<List<Int>, String, String>?> =
        combine(
            accountsRepository.getAccountGroupsFlow(),
            savingsGoalRepository.savingsGoals,
        ) { groups, goals ->
            if (groups is DataState.Success && goals is DataState.Success) {
                buildSuggestion(groups.data, goals.data)
            } else {
                null
            }
        }

    private fun buildSuggestion(
        groups: List<AccountGroupModel>,
        goals: List<SavingsGoalModel>,
    ): Triple<List<Int>, String, String>? {
        // Goals already flagged as reached are dropped first, and this list's size drives the
        // message choice below.
        val unreachedGoals = goals.filter { !it.goalReachedIndicator }
        val validAccounts =
            groups
                .flatMap<AccountGroupModel, AccountModel> { it.accounts ?: emptyList() }
                .filter { it.isSavingsAccount() }

        // A goal counts as reached once its account's available balance covers the target.
        val goalsReached =
            validAccounts.mapNotNull { account ->
                val goal = unreachedGoals.find { it.accountIndex == account.accountIndex }
                val balance = account.availableBalance
                if (goal != null && balance != null) {
                    val progress = balance.toDouble().percentageCapped(goal.targetAmount)
                    if (progress >= 100.0) goal else null
                } else {
                    null
                }
            }

        // For example, with three unreached goals of which two are now covered, the second branch
        // fills in 2 of 3. With one unreached goal that is covered, the first branch fires. With
        // that single goal still short, or no unreached goals at all, the result is null.
        return when {
            goalsReached.size == 1 && unreachedGoals.size == 1 ->
                singleGoalMessage(goalsReached.first())

            goalsReached.isNotEmpty() && unreachedGoals.size >= 2 ->
                reachedGoalsMessage(goalsReached, unreachedGoals.size)
            else -> null
        }
    }

    private fun reachedGoalsMessage(
        reachedGoals: List<SavingsGoalModel>,
        total: Int,
    ): Triple<List<Int>, String, String> =
        Triple(
            reachedGoals.map { it.accountIndex },
            "M292",
            cms.get("BAMSG0391")
                .replace("{0}", reachedGoals.size.toString())
                .replace("{1}", total.toString()),
        )

    private fun singleGoalMessage(goal: SavingsGoalModel): Triple<List<Int>, String, String> =
        Triple(
            listOf(goal.accountIndex),
            "M298",
            cms.get("BAMSG0398").replace("{0}", goal.targetAmount.formatCurrency(true, true)),
        )
}
