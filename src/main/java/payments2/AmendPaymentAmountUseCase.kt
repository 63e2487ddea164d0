package payments2

import payments.sca.PaymentDetailsHolder

class AmendPaymentAmountUseCase(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    /**
     * reference defaults to null and is passed to the holder unchanged.
     */
    fun amendAmount(amount: Double, reference: String? = null) {
        paymentDetailsRepo.updatePaymentAmount(amount, reference)
    }
}
