/*
 * Describes a transfer between two accounts given by index, carrying the securityHash that
 * HashedModel declares.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class TransferDetails(
    override val securityHash: String,
    val amount: Double,
    val sourceAccountIndex: Int,
    val targetAccountIndex: Int,
    val transactionId: String,
) : HashedModel()
