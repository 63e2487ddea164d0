/*
 * Reports which savings accounts have reached a goal that is not yet marked as reached, by
 * combining the account groups flow with the savings goals flow. observeReachedGoals emits null
 * until both sources are Success. It then passes every savings account and the goals without
 * goalReachedIndicator to findReachedGoals, which builds the domain model.
 */
package accounts.prompts

import app.result.DataState
import app.util3.isSavingsAccount
import app.util3.percentageCapped
import kotlinx.coroutines.flow.combine
import overdraft.viewmodel.SavingsGoalsRepository
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import uk.co.zaldarix.mobile.domain.accounts.accountrefactor.model.ReachedSavingsGoalsDomainModel

class ReachedSavingsGoalsUseCase(
    private val accountsRepository: AccountsRepository,
    private val savingsGoalRepository: SavingsGoalsRepository
) {

    internal fun observeReachedGoals() =
        combine(
            accountsRepository.getAccountGroupsFlow(),
            savingsGoalRepository.savingsGoals
        ) { accountGroupsState, goalsState ->
            when {
                accountGroupsState is DataState.Success && goalsState is DataState.Success -> {
                    findReachedGoals(
                        savingsAccounts = accountGroupsState.data
                            .flatMap { it.accounts.orEmpty() }
                            .filter { it.isSavingsAccount() },
                        incompleteGoals = goalsState.data.filter { !it.goalReachedIndicator }
                    )
                }
                else ->
                    null
            }
        }

    /**
     * Each savings account checks only the first incomplete goal with the same accountIndex. That
     * goal counts as reached when percentageCapped of the available balance against the target is
     * at least 100, and a null balance never counts. Each hit becomes (goal name or empty string,
     * accountIndex), in account order.
     */
    private fun findReachedGoals(
        savingsAccounts: List<AccountModel>,
        incompleteGoals: List<SavingsGoalModel>
    ) = ReachedSavingsGoalsDomainModel(
        goalDetails = savingsAccounts.mapNotNull { account ->
            incompleteGoals.find { goal ->
                goal.accountIndex == account.accountIndex
            }?.takeIf { goal ->
                account.availableBalance?.let { (it.percentageCapped(goal.targetAmount) >= 100) } ?: false
            }?.run {
                Pair(goalName.orEmpty(), accountIndex)
            }
        }
    )
}
