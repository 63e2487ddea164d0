/*
 * Holds a Paym payment's transaction id, account index, amount and optional reference, with the
 * securityHash that HashedModel declares.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class PaymPaymentDetails(override val securityHash: String,
                              val transactionId: String,
                              val accountIndex: Int,
                              val amount: Double,
                              val reference: String?) : HashedModel()
