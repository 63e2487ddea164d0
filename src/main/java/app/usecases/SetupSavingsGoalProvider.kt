/*
 * Returns the draft SetSavingsGoalModel that the injected SavingsGoalDraftStore holds for the
 * given account index, or null when it has none.
 */
package app.usecases

import overdraft.viewmodel.SavingsGoalDraftStore
import uk.co.zaldarix.mobile.bag.accounts.models.SetSavingsGoalModel
import javax.inject.Inject

class SetupSavingsGoalProvider @Inject constructor(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore,
) {
    fun getSetSavingsGoal(accountIndex: Int): SetSavingsGoalModel? {
        return setupSavingsGoalRepository.getDraftForAccount(accountIndex)
    }
}
