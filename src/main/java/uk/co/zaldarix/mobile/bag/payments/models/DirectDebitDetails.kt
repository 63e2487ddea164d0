/*
 * Describes one direct debit: it fills the shared payment fields of PaymentDetailsBase and adds
 * last-payment, originator and type details.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime

data class DirectDebitDetails(
        override val paymentId: String,
        override val index: Int,
        override val accountNumber: String?,
        override val sortCode: String?,
        override val name: String?,
        override val reference: String?,
        override val preConfirmationMessage: String?,
        val lastPaymentDate: LocalDateTime?,
        val lastPaymentAmount: Double,
        val originatorId: String?,
        val paymentType: String?
) : PaymentDetailsBase()
