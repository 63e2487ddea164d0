package payments2

import app.payments.models.PaymentScheduleModel
import payments.sca.PaymentDetailsHolder

class PaymentScheduleSaver(
    private val paymentDetailsRepo: PaymentDetailsHolder
) {
    /**
     * Replaces the schedule held in the shared payment details holder.
     */
    fun savePaymentSchedule(paymentScheduleModel: PaymentScheduleModel) =
        paymentDetailsRepo.updateSchedule(paymentScheduleModel)
}
