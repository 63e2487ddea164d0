/*
 * Stores a payment schedule model in the shared payment details holder through updateSchedule and
 * returns whatever that call returns.
 */
package payments2

import app.payments.models.PaymentScheduleModel
import payments.sca.PaymentDetailsHolder
import javax.inject.Inject

class PaymentScheduleSaver @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    fun savePaymentSchedule(paymentScheduleModel: PaymentScheduleModel) =
        paymentDetailsRepo.updateSchedule(paymentScheduleModel)
}
