/*
 * Records the chosen image reference on the savings goal draft held in the shared draft store.
 */
package app.usecases

import overdraft.viewmodel.SavingsGoalDraftStore
import javax.inject.Inject

class SavingsGoalImageUseCase @Inject constructor(
    private val setupSavingsGoalRepository: SavingsGoalDraftStore
) {
    fun setSavingsGoalImage(imageReference: Int) {
        setupSavingsGoalRepository.setImageReference(imageReference)
    }
}
