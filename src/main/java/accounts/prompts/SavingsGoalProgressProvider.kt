/*
 * Turns each savings-goal emission from the repository into progress fractions for the given
 * account index and amount pairs. mapLatest cancels work on an older emission when a newer one
 * arrives.
 */
package accounts.prompts

import accountsummary.model.SavingsProgress
import app.result.DataState
import app.util3.TextFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import overdraft.viewmodel.SavingsGoalsRepository
import kotlin.math.roundToInt

class SavingsGoalProgressProvider(
    private val savingsGoalRepository: SavingsGoalsRepository,
) {
    fun observeGoalProgress(
        accountDetails: List<Pair<Int, Double?>>,
    ): Flow<List<SavingsProgress>> =
        savingsGoalRepository.savingsGoals.mapLatest { result ->
            if (result is DataState.Success) {
                // Skips pairs with a null amount or no goal for that index, so the output can be
                // shorter than the input.
                accountDetails.mapNotNull { pair ->
                    val amount = pair.second ?: return@mapNotNull null
                    val goals = result.data.firstOrNull { it.accountIndex == pair.first }
                        ?: return@mapNotNull null
                    // A reached goal reports full progress whatever the amount.
                    val percentage = if (goals.goalReachedIndicator) {
                        1f
                    } else {
                        // Rounded to a whole percent, then scaled, so 67.4 becomes 67 and then
                        // 0.67.
                        TextFormatter.percentageCapped(
                            amount,
                            goals.targetAmount,
                        ).roundToInt().toFloat() / 100
                    }
                    SavingsProgress(accountIndex = pair.first, progress = percentage)
                }
            } else {
                // Any non-success state emits an empty list.
                emptyList()
            }
        }
}
