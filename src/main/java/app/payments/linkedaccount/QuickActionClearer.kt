/*
 * Resets the journey kept by the quick-actions tracker, so a quick action captured earlier is
 * dropped before a new one is recorded.
 */
package app.payments.linkedaccount

import dagger.Reusable
import javax.inject.Inject
import overdraft.viewmodel.QuickActionsTracker

@Reusable
internal class QuickActionClearer @Inject constructor(
        private val quickActionRepository: QuickActionsTracker
) {

    /**
     * Clears any previously captured quick action
     */
    fun clearQuickActions() {
        quickActionRepository.resetJourney()
    }
}
