/*
 * Carries one payment's details as an immutable value, inheriting the shared payee and message
 * properties from PaymentDetailsBase and adding type, mandate code, amount and date.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime

/**
 * Each override property must match one declared in PaymentDetailsBase; only date among the time
 * fields may be null.
 */
data class SinglePaymentDetails(
    override val paymentId: String,
    override val index: Int,
    override val accountNumber: String?,
    override val sortCode: String?,
    override val name: String?,
    override val reference: String?,
    override val preConfirmationMessage: String?,
    val paymentType: String?,
    val paymentMandateTypeCode: Int,
    val description: String?,
    val amount: Double,
    val date: LocalDateTime?,
    ) : PaymentDetailsBase()
