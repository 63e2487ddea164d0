/*
 * Suspends for the first value of the savings goals flow and reports whether any goal in it
 * belongs to the given account index.
 */
package app.usecases

import kotlinx.coroutines.flow.first as firstValue
import app.result.DataState
import overdraft.viewmodel.SavingsGoalsRepository
import javax.inject.Inject

class SavingsGoalCheckUseCase @Inject constructor(private val savingGoalRepository: SavingsGoalsRepository) {

    suspend fun hasSavingsGoal(accountIndex: Int): DataState<Boolean> =
        savingGoalRepository.savingsGoals
            .firstValue()
            .let { it as? DataState.Success }
            ?.run {
                DataState.Success(data.any { it.accountIndex == accountIndex })
            } ?: DataState.Error("M011")
}
