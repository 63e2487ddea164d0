/*
 * Reads the journey currently held by the quick-actions tracker on each call, without caching;
 * QuickActionClearer resets this same tracker type.
 */
package app.payments.linkedaccount

import app.quickactions.JourneyType
import dagger.Reusable
import javax.inject.Inject
import overdraft.viewmodel.QuickActionsTracker

@Reusable
internal class QuickActionSource @Inject constructor(
        private val quickActionRepository: QuickActionsTracker
) {

    /***
     * Returns any captured quick action
     */
    fun getQuickActions(): JourneyType = quickActionRepository.journey
}
