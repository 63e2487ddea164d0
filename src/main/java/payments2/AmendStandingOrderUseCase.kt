/*
 * Turns an existing regular payment into an AmendStandingOrderModel and stores it in the injected
 * holder. When the initial payment date still lies ahead, the model targets that first payment's
 * amount and date; otherwise it targets the next payment's.
 */
package payments2

import app.payments.models.AmendStandingOrderModel
import app.util2.isAfterToday
import payments.sca.AmendStandingOrderHolder
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import javax.inject.Inject

class AmendStandingOrderUseCase @Inject constructor(
    private val amendStandingOrderRepo: AmendStandingOrderHolder
) {
    fun amendStandingOrder(sourceAccount: AccountModel, regularPaymentDetails: RegularPaymentDetails) {

        // A null initial payment date falls back to false, so the next payment becomes the one
        // amended.
        val hasInitialPayment = regularPaymentDetails.initialPaymentDate?.isAfterToday() ?: false

        val model = AmendStandingOrderModel(
            sourceAccount = sourceAccount,
            originalPaymentDetails = regularPaymentDetails,
            isAmendingFirstPayment = hasInitialPayment,
            regularPaymentAmount = if (hasInitialPayment) {
                regularPaymentDetails.initialPaymentAmount
            } else {
                regularPaymentDetails.nextPaymentAmount
            },
            regularPaymentDate = if (hasInitialPayment) {
                regularPaymentDetails.initialPaymentDate
            } else {
                regularPaymentDetails.nextPaymentDate
            },
            paymentFrequency = regularPaymentDetails.paymentFrequency,
            finalPaymentAmount = regularPaymentDetails.finalPaymentAmount,
            finalPaymentDate = regularPaymentDetails.finalPaymentDate,
        )
        // The model is handed to the holder, and nothing is returned to the caller.
        amendStandingOrderRepo.setAmendStandingOrderModel(model)
    }
}
