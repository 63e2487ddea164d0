package payments2

import payments.sca.PaymentDetailsHolder

internal class PaymentDetailsRemover(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    /**
     * Only passes the transaction ID to updateTransactionId. Nothing else in the holder changes.
     */
    fun removePaymentDetails(transactionId: String) =
        paymentDetailsRepo.updateTransactionId(transactionId)
}
