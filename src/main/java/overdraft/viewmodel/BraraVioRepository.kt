/*
 * Fetches quick-balances data as a DataState, handing any thrown Exception to Logger.d and turning
 * it into an error state instead of letting it propagate.
 */
package overdraft.viewmodel

import app.accounts.api.BraraVioService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.accounts.models.GetBraraVioModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BraraVioRepository @Inject constructor(
        private val braraVioApi: BraraVioService
    ) {

    suspend fun fetchBraraVio(): DataState<GetBraraVioModel> {
        return try {
            // Passes true to getQuickBalances, and toResult turns the response into the returned
            // DataState.
            braraVioApi.getQuickBalances(true).toResult()
        } catch (error: Exception) {
            Logger.d(error)
            error.toError()
        }
    }

}
