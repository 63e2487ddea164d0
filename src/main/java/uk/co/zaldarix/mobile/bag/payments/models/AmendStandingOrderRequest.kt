/*
 * Holds the fields sent to amend a standing order: the payment to change, an optional initial and
 * final payment, and the required regular payment with its frequency.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * securityHash overrides the member of HashedModel, and the two enum fields are written as their
 * Gson string codes.
 */
data class AmendStandingOrderRequest(
    override val securityHash: String,
    val transactionId: String,
    val accountIndex: Int,
    val paymentId: String,
    val initialPaymentDate: LocalDateTime?,
    val initialPaymentAmount: Double?,
    val regularPaymentDate: LocalDateTime,
    val regularPaymentAmount: Double,
    val finalPaymentDate: LocalDateTime?,
    val finalPaymentAmount: Double?,
    val paymentFrequency: PaymentFrequency,
    val paidUntilOption: PaidUntilOption
) : HashedModel()
