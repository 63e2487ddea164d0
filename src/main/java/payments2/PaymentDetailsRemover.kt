/*
 * Forwards a transaction ID to the shared payment details holder's updateTransactionId and returns
 * that call's result.
 */
package payments2

import javax.inject.Inject
import payments.sca.PaymentDetailsHolder

internal class PaymentDetailsRemover @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    fun removePaymentDetails(transactionId: String) =
        paymentDetailsRepo.updateTransactionId(transactionId)
}
