/*
 * Fetches the details of one single payment, by account index and payment id, as a DataState. Any
 * exception is logged and converted by toError rather than thrown to the caller.
 */
package payments2

import app.api.toResult
import logging.Logger
import app.payments.api.PaymentsApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import javax.inject.Inject

class GetSinglePaymentUseCase @Inject constructor(
    private val paymentsScaApi: PaymentsApi
) {

    suspend fun getSinglePaymentDetails(accountIndex: Int, paymentId: String): DataState<SinglePaymentDetails> {
        return try {
            paymentsScaApi.getSinglePaymentDetails(accountIndex, paymentId).toResult()
        } catch (exception: Exception) {
            Logger.instance.logException(exception)
            exception.toError()
        }
    }
}
