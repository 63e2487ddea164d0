package app.usecases

import overdraft.viewmodel.SavingsGoalDraftStore

class ResetSavingsGoalSetup(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore
) {
    /**
     * Discards any in-progress savings goal draft held in the store.
     */
    fun reset() {
        setupSavingsGoalRepository.clearDraft()
    }
}
