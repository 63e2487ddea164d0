/*
 * Submits the current savings goal draft through SavingsGoalDraftStore and returns its DataState.
 * Nothing is caught here, so anything thrown reaches the caller.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.SavingsGoalDraftStore
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import javax.inject.Inject

class SetupSavingsGoalUseCase @Inject constructor(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore,
) {
    suspend fun getSavingsGoal(): DataState<SavingsGoalModel> = setupSavingsGoalRepository.submitDraft()
}
