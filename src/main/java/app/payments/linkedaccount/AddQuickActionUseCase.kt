/*
 * Records the chosen journey type on the shared quick-actions tracker, where
 * SaveQuickActionUseCase later reads it to build its summary.
 */
package app.payments.linkedaccount

import javax.inject.Inject
import app.quickactions.JourneyType
import overdraft.viewmodel.QuickActionsTracker

class AddQuickActionUseCase @Inject constructor(
    private val quickActionRepository: QuickActionsTracker
) {
    fun addQuickAction(quickActionType: JourneyType) {
        quickActionRepository.journey = quickActionType
    }
}
