/*
 * Passes a standing-order amend request, with its transaction id and continue flag, straight to
 * the payment SCA repository's soft-reject amend call.
 */
package payments2

import app.result.DataState
import javax.inject.Inject
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult

class AmendPaymentUseCase @Inject constructor(
    private val managePaymentsRepository: PaymentScaRepository,
) {
    suspend fun amendPayment(transactionId: String, continueAmend: Boolean): DataState<PaymentResult> {
        return this.managePaymentsRepository.softRejectAmendStandingOrder(transactionId, continueAmend)
    }
}
