/*
 * Holds one mutable PaymentDetailsModel in a singleton so each step of a payment flow can read and
 * amend the same object. setDetails or setPaymentDetailsModel must run before any update method.
 * Every update works through a null-safe apply and is skipped without notice while details is
 * null. After clear drops the model, later updates do nothing until a new one is set.
 */
package payments.sca

import app.payments.models.LinkedAccountModel
import app.payments.models.PaymentDetailsModel
import app.payments.models.PaymentScheduleModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentDetailsHolder  @Inject constructor(){
    private var details: PaymentDetailsModel? = null

    fun getDetails(): PaymentDetailsModel? = details

    fun setDetails(paymentDetailsModel: PaymentDetailsModel) {
        details = paymentDetailsModel
    }

    fun clear() {
        details = null
    }

    /**
     * Has the same effect as setDetails: it replaces the stored model.
     */
    fun setPaymentDetailsModel(paymentDetailsModel: PaymentDetailsModel) {
        details = paymentDetailsModel
    }

    fun updatePaymentAmount(
        paymentAmount: Double,
        reference: String?
    ) {
        details?.apply {
            amount = paymentAmount
            editedReference = reference
        }
    }

    fun updateStatement(statement: CreditCardModel?) {
        details?.apply {
            creditCardStatement = statement
        }
    }

    fun updateSchedule(paymentScheduleModel: PaymentScheduleModel) {
        details?.apply {
            paymentSchedule = paymentScheduleModel
        }
    }

    fun updateTransactionId(transactionId: String) {
        details?.apply {
            this.transactionId = transactionId
        }
    }

    fun updateDestination(
        journey: PaymentJourney,
        destination: AccountModel,
        linkedDetails: LinkedAccountModel?
    ) {
        details?.apply {
            journeyType = journey
            destinationAccount = destination
            linkedAccountDetails = linkedDetails
        }
    }

    /**
     * Choosing a payee also resets amount and editedReference, so values entered earlier are not
     * kept. payeeDetails is copied from the result and becomes null when the result is null.
     */
    fun updatePayee(
        journey: PaymentJourney,
        payeeSelectedDetails: PayeeSelectedResult?
    ) {
        details?.apply {
            journeyType = journey
            payeeSelectedResult = payeeSelectedDetails
            payeeDetails = payeeSelectedDetails?.payeeDetails
            amount = null
            editedReference = null
        }
    }

    /**
     * Like updatePayee, this clears amount and editedReference after storing the pre-confirmation.
     */
    fun updatePreConfirmation(preConfirmation: TransferPreConfirmation?) {
        details?.apply {
            transferPreConfirmation = preConfirmation
            amount = null
            editedReference = null
        }
    }
}
