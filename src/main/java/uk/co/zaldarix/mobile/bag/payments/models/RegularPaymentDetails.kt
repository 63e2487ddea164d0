/*
 * Describes one regular payment by combining the payee fields shared through PaymentDetailsBase
 * with schedule data: the frequency, plus the regular, initial, final and next dates and amounts.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * Amounts are non-null Doubles even where the matching date is nullable, so a missing date does
 * not mean a missing amount.
 */
data class RegularPaymentDetails(
    override val paymentId: String,
    override val index: Int,
    override val accountNumber: String?,
    override val sortCode: String?,
    override val name: String?,
    override val reference: String?,
    override val preConfirmationMessage: String?,
    val description: String?,
    val paymentType: String?,
    val paymentMandateTypeCode: Int,
    val paymentFrequency: PaymentFrequency,
    val regularPaymentDate: LocalDateTime,
    val regularPaymentAmount: Double,
    val initialPaymentDate: LocalDateTime?,
    val initialPaymentAmount: Double,
    val finalPaymentDate: LocalDateTime?,
    val finalPaymentAmount: Double,
    val nextPaymentDate: LocalDateTime?,
    val nextPaymentAmount: Double,
    val nextPaymentSkipped: Boolean,
    val limitAndReason: PaymentLimitAndReason?
) : PaymentDetailsBase()
