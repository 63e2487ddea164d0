package payments2

import app.result.DataState
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult

internal class PaymentResultFetcher(
    private val managePaymentsRepository: PaymentScaRepository
) {
    /**
     * Delegates to the repository's cancelSinglePayment with the account index and payment ID.
     */
    suspend fun getPaymentResult(
        accountIndex: Int,
        paymentId: String
    ): DataState<PaymentResult> =
        managePaymentsRepository.cancelSinglePayment(accountIndex, paymentId)
}
