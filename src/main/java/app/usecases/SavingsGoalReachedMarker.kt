/*
 * Suspending pass-through that hands the IDs of reached savings goals to the repository; an empty
 * list is forwarded as is.
 */
package app.usecases

import overdraft.viewmodel.SavingsGoalsRepository
import javax.inject.Inject

class SavingsGoalReachedMarker @Inject constructor(
    private val savingsGoalRepository: SavingsGoalsRepository,
) {
    suspend fun markGoalsReached(reachedIDs: List<Int>) {
        savingsGoalRepository.notifyGoalsReached(reachedIDs)
    }
}
