/*
 * Describes when a payment runs: first date, frequency, final date and whether it repeats.
 */
package app.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * Every field is a var with a default, so an empty instance can be filled in later.
 */
data class PaymentScheduleModel(
    var firstPaymentDate: LocalDateTime? = null,
    var paymentFrequency: PaymentFrequency = PaymentFrequency.Monthly,
    var finalPaymentDate: LocalDateTime? = null,
    var isRegularPayment: Boolean = false
)
