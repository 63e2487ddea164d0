/*
 * Loads the details of one regular payment for an account and returns them as a data state.
 */
package payments2

import app.api.toResult
import app.payments.api.PaymentsApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import javax.inject.Inject

class RegularPaymentDetailsFetcher @Inject constructor(private val paymentsScaApi: PaymentsApi) {

    suspend fun fetchRegularPaymentDetails(accountIndex: Int, paymentId: String): DataState<RegularPaymentDetails> = try {
        val response = paymentsScaApi.getRegularPaymentDetails(accountIndex, paymentId)
        response.toResult()
    } catch (e: Exception) {
        // Exceptions from the call or the conversion are logged and returned as an error state, so
        // this suspend function does not throw them.
        Logger.d(e)
        e.toError()
    }
}
