/*
 * Carries new payee details: name, optional description, sort code, account and reference numbers,
 * plus the overridden HashedModel security hash.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class NewPayeeDetails(
    override val securityHash: String,
    val transactionId: String,
    val name: String,
    val description: String?,
    val sortCode: String,
    val accountNumber: String,
    val referenceNumber: String,
) : HashedModel()
