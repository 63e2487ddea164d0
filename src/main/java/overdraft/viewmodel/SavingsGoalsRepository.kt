/*
 * Declares a savings-goals source, built on SenchaResponseSource, that exposes goals as a Flow of
 * DataState lists and has suspending calls to refresh them and report reached goals.
 */
package overdraft.viewmodel

import kotlinx.coroutines.flow.Flow as Flow3
import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel

interface SavingsGoalsRepository : SenchaResponseSource {

    suspend fun refreshSavingsGoals(force: Boolean = false)

    /**
     * Reached goals are identified by account index, not by model.
     */
    suspend fun notifyGoalsReached(goalReachedAccountsIndex: List<Int>): DataState<Any>

    val savingsGoals: Flow3<DataState<List<SavingsGoalModel>>>
}
