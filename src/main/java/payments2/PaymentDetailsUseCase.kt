/*
 * Returns the payment details currently held by the details holder, or null when it holds none.
 */
package payments2

import app.payments.models.PaymentDetailsModel
import javax.inject.Inject
import payments.sca.PaymentDetailsHolder

class PaymentDetailsUseCase @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder,
) {
    fun getPaymentDetails(): PaymentDetailsModel? {
        return paymentDetailsRepo.getDetails()
    }
}
