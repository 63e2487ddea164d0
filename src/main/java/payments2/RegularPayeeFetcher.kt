/*
 * Fetches one regular payee's details by account index and payee id through the payees API and
 * returns a DataState. Any exception is logged and turned into an error state instead of
 * propagating.
 */
package payments2

import app.api.toResult
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.models.RegularPayeeModel
import javax.inject.Inject

class RegularPayeeFetcher @Inject constructor(
    private val payeesScaApi: PayeesApi,
) {

    suspend fun fetchRegularPayee(
        accountIndex: Int,
        payeeId: String,
    ): DataState<RegularPayeeModel> {
        return try {
            payeesScaApi.getRegularPayeeDetails(accountIndex, payeeId).toResult()
        } catch (cause: Exception) {
            Logger.d(cause)
            cause.toError()
        }
    }
}
