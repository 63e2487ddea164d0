/*
 * Gathers the details of one payment in mutable fields that callers can set one at a time.
 */
package app.payments.models

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

/**
 * Only sourceAccount must be supplied; every other field defaults to null except paymentSchedule,
 * which gets a new PaymentScheduleModel for each instance. Because this is a data class, copy() is
 * shallow, so a copy shares the same nested objects.
 */
data class PaymentDetailsModel(
    var journeyType: PaymentJourney? = null,
    var sourceAccount: AccountModel,
    var transactionId: String? = null,
    var amount: Double? = null,
    var editedReference: String? = null,
    var payeeDetails: SinglePayeeModel? = null,
    var payeeSelectedResult: PayeeSelectedResult? = null,
    var destinationAccount: AccountModel? = null,
    var linkedAccountDetails: LinkedAccountModel? = null,
    var transferPreConfirmation: TransferPreConfirmation? = null,
    var creditCardStatement: CreditCardModel? = null,
    var paymentSchedule: PaymentScheduleModel = PaymentScheduleModel(),
    var paymentPurposeTitle: String? = null,
    var paymentChannelTitle: String? = null,
)
