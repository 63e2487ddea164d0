/*
 * Immutable payment instruction carrying the amount, source account index and transaction id,
 * scheduling for one-off or regular payments, and optional reference and answer strings, together
 * with a security hash.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * securityHash overrides the HashedModel member; both dates, the edited reference and the selected
 * answer and option strings may be null.
 */
data class PaymentRequest(
    override val securityHash: String,
    val accountIndex: Int,
    val linkedPaymentType: LinkedPaymentType,
    val transactionId: String,
    val amount: Double,
    val dateToBePaid: LocalDateTime?,
    val isRegularPayment: Boolean,
    val paidUntilOption: PaidUntilOption,
    val paymentFrequency: PaymentFrequency,
    val finalPaymentDate: LocalDateTime?,
    val editedReference: String?,
    val selectedAnswer: String?,
    val selectedHowOption: String?
) : HashedModel()
