package app.payments.linkedaccount

import app.quickactions.JourneyType
import overdraft.viewmodel.QuickActionsTracker

class AddQuickActionUseCase(
    private val quickActionRepository: QuickActionsTracker
) {
    /**
     * Only records the journey. saveQuickAction later branches on this value to pick the summary
     * text.
     */
    fun addQuickAction(quickActionType: JourneyType) {
        quickActionRepository.journey = quickActionType
    }
}
