/*
 * Forwards a new savings goal's account index, optional name, target amount and target date to the
 * draft store's createDraft, with no validation here.
 */
package app.usecases

import overdraft.viewmodel.SavingsGoalDraftStore
import java.time.LocalDateTime
import javax.inject.Inject

class SavingsGoalSetup @Inject constructor(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore,
) {
    fun setupSavingsGoal(accountIndex: Int, goalName: String?, targetGoalAmount: Double, targetDate: LocalDateTime) {
        setupSavingsGoalRepository.createDraft(accountIndex, goalName, targetGoalAmount, targetDate)
    }
}
