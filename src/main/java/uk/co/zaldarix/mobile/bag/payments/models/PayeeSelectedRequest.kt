/*
 * Ties an account index to a transaction id, an optional mandate id and a linked payment type,
 * with the overridden security hash.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

data class PayeeSelectedRequest(
    override val securityHash: String,
    val accountIndex: Int,
    val transactionId: String,
    val mandateId: String?,
    val linkedPaymentType: LinkedPaymentType
): HashedModel()
