package payments2

import payments.sca.PaymentDetailsHolder

class PaymentDetailsRefresher(private val paymentDetailsRepository: PaymentDetailsHolder) {
    fun refresh() {
        // Refreshing only clears the held details; nothing is fetched here.
        paymentDetailsRepository.clear()
    }
}
