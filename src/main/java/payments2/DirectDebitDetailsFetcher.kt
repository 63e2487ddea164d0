/*
 * Fetches the details of one direct debit, chosen by account index and payment id, and returns
 * them as a DataState.
 */
package payments2

import app.api.toResult
import logging.Logger
import app.payments.api.PaymentsApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import javax.inject.Inject

class DirectDebitDetailsFetcher @Inject constructor(private val paymentsScaApi: PaymentsApi) {

    suspend fun fetchDirectDebitDetails(
        accountIndex: Int,
        paymentId: String,
    ): DataState<DirectDebitDetails> {
        // A thrown Exception is logged and turned into an error value, not rethrown.
        return try {
            paymentsScaApi.getDirectDebitDetails(accountIndex, paymentId).toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
