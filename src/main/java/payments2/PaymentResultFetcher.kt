package payments2

import app.result.DataState
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult

internal class PaymentResultFetcher(
    private val managePaymentsRepository: PaymentScaRepository
) {
    /**
     * Delegates to the repository's makePayment with the account index and payment ID.
     */
    suspend fun getPaymentResult(
        accountIndex: Int,
        paymentId: String
    ): DataState<PaymentResult> =
        managePaymentsRepository.makePayment(accountIndex, paymentId)
}
