/*
 * Carries one transfer between two accounts identified by index, along with the fields for a
 * regular payment schedule, as an immutable value that supplies the securityHash HashedModel
 * declares.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * Both payment dates are nullable, so a request can leave out either date.
 */
data class TransferRequest(override val securityHash: String, val amount: Double, val sourceAccountIndex: Int,
                           val targetAccountIndex: Int,
                           val transactionId: String,
                           val isRegularPayment: Boolean,
                           val initialPaymentDate:LocalDateTime?,
                           val paidUntilOption: PaidUntilOption,
                           val paymentFrequency:PaymentFrequency,
                           val finalPaymentDate:LocalDateTime?): HashedModel()
