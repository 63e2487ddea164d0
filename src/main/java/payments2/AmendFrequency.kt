/*
 * Forwards the chosen payment frequency unchanged to the standing-order amendment holder injected
 * into it.
 */
package payments2

import payments.sca.AmendStandingOrderHolder
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import javax.inject.Inject

class AmendFrequency @Inject constructor(private val amendStandingOrderRepo: AmendStandingOrderHolder) {
    fun amendFrequency(frequency: PaymentFrequency) {
        amendStandingOrderRepo.updateFrequency(frequency)
    }
}
