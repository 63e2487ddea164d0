/*
 * Passes a new final payment amount and an optional date straight to the injected standing-order
 * amendment holder, without any checks.
 */
package payments2

import payments.sca.AmendStandingOrderHolder
import java.time.LocalDateTime
import javax.inject.Inject

class AmendFinalPayment @Inject constructor(private val amendStandingOrderRepo: AmendStandingOrderHolder) {
    fun amendFinalPayment(finalPaymentAmount: Double, finalPaymentDate: LocalDateTime?) {
        amendStandingOrderRepo.updateFinalPayment(finalPaymentAmount, finalPaymentDate)
    }
}
