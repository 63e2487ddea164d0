/*
 * Forwards a destination account and optional linked-account details for a given payment journey
 * to the payment details holder. It adds no checks or changes, and a null linkedDetails is passed
 * through as it is.
 */
package app.payments.linkedaccount

import javax.inject.Inject
import app.payments.models.LinkedAccountModel
import payments.sca.PaymentDetailsHolder
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

class SavePaymentDetailsUseCase @Inject constructor(
    private val paymentDetailsRepository: PaymentDetailsHolder,
) {
    fun savePaymentDetails(
        journey: PaymentJourney,
        destination: AccountModel,
        linkedDetails: LinkedAccountModel?
    ) {
        paymentDetailsRepository.updateDestination(
            journey,
            destination,
            linkedDetails
        )
    }
}
