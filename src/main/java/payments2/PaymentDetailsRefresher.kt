/*
 * Refreshing here only clears the injected payment details holder; nothing is reloaded.
 */
package payments2

import javax.inject.Inject
import payments.sca.PaymentDetailsHolder

class PaymentDetailsRefresher @Inject constructor(private val paymentDetailsRepository: PaymentDetailsHolder) {
    fun refresh() {
        paymentDetailsRepository.clear()
    }
}
