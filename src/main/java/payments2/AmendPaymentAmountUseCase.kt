/*
 * Passes a new payment amount and optional reference straight to
 * PaymentDetailsHolder.updatePaymentAmount, adding no checks.
 */
package payments2

import payments.sca.PaymentDetailsHolder
import javax.inject.Inject

class AmendPaymentAmountUseCase @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    fun amendAmount(amount: Double, reference: String? = null) {
        paymentDetailsRepo.updatePaymentAmount(amount, reference)
    }
}
