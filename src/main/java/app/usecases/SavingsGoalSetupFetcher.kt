/*
 * Fetches or deletes the savings goal for an account index by delegating to the injected draft
 * store. Both calls return the store's DataState unchanged and keep no state here.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.SavingsGoalDraftStore
import javax.inject.Inject

class SavingsGoalSetupFetcher @Inject constructor(val setupSavingsGoalRepository: SavingsGoalDraftStore) {
    suspend fun fetchSetupSavingsGoal(accountIndex: Int): DataState<Any?> {
        return setupSavingsGoalRepository.fetchGoalForAccount(accountIndex)
    }

    suspend fun removeSavingsGoal(accountIndex: Int): DataState<Any?> {
        return setupSavingsGoalRepository.deleteGoalForAccount(accountIndex)
    }
}
