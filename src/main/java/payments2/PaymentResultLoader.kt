/*
 * Forwards the account index and payment id to the repository call and returns its DataState
 * unchanged, with no mapping or error handling.
 */
package payments2

import app.result.DataState
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult

class PaymentResultLoader(
    private val managePaymentsRepository: PaymentScaRepository
) {

    suspend fun getPaymentResult(accountIndex: Int, paymentId: String) : DataState<PaymentResult> {
        return managePaymentsRepository.cancelSinglePayment(accountIndex, paymentId)
    }
}
