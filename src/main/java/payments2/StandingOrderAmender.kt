/*
 * Passes a new regular payment amount and optional date straight to the amend holder; nothing is
 * returned or validated here.
 */
package payments2

import java.time.LocalDateTime
import payments.sca.AmendStandingOrderHolder
import javax.inject.Inject

class StandingOrderAmender @Inject constructor(private val amendStandingOrderRepo: AmendStandingOrderHolder) {

    fun amendRegularPayment(regularPaymentAmount: Double, regularPaymentDate: LocalDateTime?) {
        amendStandingOrderRepo.updateRegularPayment(regularPaymentAmount, regularPaymentDate)
    }
}
