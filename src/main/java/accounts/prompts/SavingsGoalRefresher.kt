/*
 * Passes savings-goal refresh requests to the repository, forcing a refresh unless the caller
 * passes false.
 */
package accounts.prompts

import overdraft.viewmodel.SavingsGoalsRepository
import javax.inject.Inject

class SavingsGoalRefresher @Inject constructor(
    private val savingsGoalRepository: SavingsGoalsRepository,
) {
    suspend fun refreshSavingsGoals(force: Boolean = true) {
        savingsGoalRepository.refreshSavingsGoals(force)
    }
}
