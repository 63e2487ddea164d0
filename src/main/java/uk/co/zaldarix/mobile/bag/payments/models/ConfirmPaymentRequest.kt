/*
 * Carries the fields for confirming a linked payment, with a required security hash.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

data class ConfirmPaymentRequest(
        override val securityHash: String,
        val accountIndex: Int,
        val linkedPaymentType: LinkedPaymentType,
        val transactionId: String,
        val amount: Double,
        val dateToBePaid: LocalDateTime?
) : HashedModel()
