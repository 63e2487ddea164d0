/*
 * Clears the savings goal draft held in the draft store, discarding any setup in progress.
 */
package app.usecases

import overdraft.viewmodel.SavingsGoalDraftStore
import javax.inject.Inject

class ResetSavingsGoalSetup @Inject constructor(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore
) {
    fun reset() {
        setupSavingsGoalRepository.clearDraft()
    }
}
