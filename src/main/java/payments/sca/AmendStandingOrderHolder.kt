/*
 * Keeps one standing-order amendment model in a singleton so separate screens can read and edit
 * the same instance. A model must first be passed to setAmendStandingOrderModel, because each
 * update method acts only through a null-safe apply and does nothing while amendModel is null.
 */
package payments.sca

import java.time.LocalDateTime
import app.payments.models.AmendStandingOrderModel
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmendStandingOrderHolder  @Inject constructor(){
    var amendModel: AmendStandingOrderModel? = null
        private set

    fun setAmendStandingOrderModel(amendStandingOrderModel: AmendStandingOrderModel) {
        amendModel = amendStandingOrderModel
    }

    /**
     * Amount and date are written together, and a null date is stored as given.
     */
    fun updateFinalPayment(finalPaymentAmt: Double, finalPaymentDt: LocalDateTime?) {
        amendModel?.apply {
            finalPaymentAmount = finalPaymentAmt
            finalPaymentDate = finalPaymentDt
        }
    }

    fun updateFrequency(frequency: PaymentFrequency) {
        amendModel?.apply {
            paymentFrequency = frequency
        }
    }

    fun updateRegularPayment(regularPaymentAmt: Double, regularPaymentDt: LocalDateTime?) {
        amendModel?.apply {
            regularPaymentAmount = regularPaymentAmt
            regularPaymentDate = regularPaymentDt
        }
    }
}
