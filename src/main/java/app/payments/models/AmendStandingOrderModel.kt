/*
 * Holds a standing-order amendment: the source account, original details and first-payment flag
 * are fixed, while the amounts, nullable dates and frequency are vars that take edited values.
 */
package app.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails

data class AmendStandingOrderModel(
    val sourceAccount: AccountModel,
    val originalPaymentDetails: RegularPaymentDetails,
    val isAmendingFirstPayment: Boolean,
    var regularPaymentAmount: Double,
    var regularPaymentDate: LocalDateTime?,
    var paymentFrequency: PaymentFrequency,
    var finalPaymentAmount: Double,
    var finalPaymentDate: LocalDateTime?,
)
