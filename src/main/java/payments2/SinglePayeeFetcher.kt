/*
 * Fetches one saved payee's details by account index and payee id.
 */
package payments2

import app.api.toResult
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import javax.inject.Inject

class SinglePayeeFetcher @Inject constructor(private val payeesScaApi: PayeesApi) {

    suspend fun fetchSinglePayee(accountIndex: Int, payeeId: String): DataState<SinglePayeeModel> = try {
        val response = payeesScaApi.getSinglePayeeDetails(accountIndex, payeeId)
        response.toResult()
    } catch (e: Exception) {
        // toResult wraps the response; any exception is logged and returned as an error state
        // instead of being thrown.
        Logger.d(e)
        e.toError()
    }
}
