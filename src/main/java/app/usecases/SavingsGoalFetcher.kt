/*
 * Loads one savings goal from the API and converts the response to a DataState, so callers get an
 * error state instead of an exception.
 */
package app.usecases

import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import app.accounts.api.SavingsGoalService
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import javax.inject.Inject

class SavingsGoalFetcher @Inject constructor(
    private val savingsGoalApi: SavingsGoalService,
) {
    suspend fun fetchSavingsGoal(accountIndex: Int): DataState<SavingsGoalModel> {
        // A failed call is logged and returned as an error early, so conversion never runs on a
        // missing response.
        val response = try {
            savingsGoalApi.getSingleSavingsGoalDetails(accountIndex)
        } catch (e: Exception) {
            Logger.d(e)
            return e.toError()
        }
        // Conversion failures are caught separately, logged the same way, and also returned as an
        // error.
        return try {
            toResult(response)
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
