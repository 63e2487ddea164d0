/*
 * Maps every emission of the savings goals flow to the first goal whose accountIndex matches the
 * argument, or to null.
 */
package app.usecases

import logging.Logger
import app.result.data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import overdraft.viewmodel.SavingsGoalsRepository
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import javax.inject.Inject

class SavingsGoalProvider @Inject constructor(
    private val savingsGoalRepository: SavingsGoalsRepository
) {

    fun observeSavingsGoal(accountIndex: Int): Flow<SavingsGoalModel?> =
        savingsGoalRepository.savingsGoals.map { savingsGoalsResult ->
            val savingsGoal = savingsGoalsResult.data?.find { savingsGoal ->
                savingsGoal.accountIndex == accountIndex
            }
            // Null covers both a missing match and missing result data; either case is logged
            // before null is emitted.
            if(savingsGoal == null){
                Logger.log("No savings goal found")
            }
            savingsGoal
        }
}
