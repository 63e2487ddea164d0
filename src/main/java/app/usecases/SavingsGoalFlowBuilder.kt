/*
 * Builds a live savings goal progress stream for one account by reducing the account stream to a
 * balance state and the goal stream to a goal state, then combining the two. combine emits only
 * after both sources have emitted once, then again on every later emission from either. Errors
 * from either side win over loading, and a success is produced only when both sides succeed.
 */
package app.usecases

import app.account.ui.SavingsGoalProgressDetails
import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import javax.inject.Inject

class SavingsGoalFlowBuilder @Inject constructor(
    private val getSavingsGoalData: SavingsGoalProvider,
    private val getAccountForIndex: AccountByIndexUseCase,
) {

    /**
     * Combines [AccountModel] for the given account index with [SavingsGoalModel] from [getSavingsGoalData] and
     * maps to [SavingsGoalProgressDetails]: goal target/date/name/image, balance from account availableBalance,
     * and progress as availableBalance/targetAmount clamped to [0, 1].
     */
    fun observeSavingsGoalSummary(accountIndex: Int): Flow<DataState<SavingsGoalProgressDetails>> =
        combine(
            getAccountForIndex.getAccountByIndex(accountIndex).mapLatest { accountResult ->
                when (accountResult) {
                    is DataState.Success -> {
                        // The balance is non-null only when the account is, and a missing account
                        // or balance becomes an error instead of a zero balance.
                        val accountModel = accountResult.data
                        val balance = accountModel?.availableBalance?.toDouble()
                        if (accountModel != null && balance != null) {
                            DataState.Success(balance)
                        } else {
                            // Any error here makes the combined result an error, whatever the goal
                            // side holds; Loading passes through, and every other state becomes an
                            // error.
                            DataState.Error()
                        }
                    }
                    is DataState.Loading -> DataState.Loading
                    else -> DataState.Error()
                }
            },
            getSavingsGoalData.observeSavingsGoal(accountIndex).mapLatest { goal ->
                if (goal != null) {
                    // A null goal is treated as an error, not as loading.
                    DataState.Success(goal)
                } else {
                    DataState.Error()
                }
            },
        ) { balanceResult, goalResult ->
            if (balanceResult is DataState.Error || goalResult is DataState.Error) {
                // Error takes priority, so a balance still Loading with a goal Error gives Error.
                DataState.Error()
            } else if (balanceResult is DataState.Success && goalResult is DataState.Success) {
                // Progress example: balance 250.0 against target 1000.0 gives 0.25; a balance of
                // 1500.0 clamps to 1.0, a negative balance clamps to 0.0, and a zero target with a
                // positive balance divides to Infinity, which clamps to 1.0.
                val goal = goalResult.data
                val balance = balanceResult.data
                DataState.Success(
                    SavingsGoalProgressDetails(
                        goalName = goal.goalName,
                        targetAmount = goal.targetAmount,
                        targetDate = goal.targetDate,
                        imageReference = goal.imageReference,
                        availableBalance = balance,
                        progress = (balance / goal.targetAmount).coerceIn(0.0, 1.0).toFloat(),
                    ),
                )
            } else {
                // Reached when neither side is an error but at least one is still Loading.
                DataState.Loading
            }
        }
}
