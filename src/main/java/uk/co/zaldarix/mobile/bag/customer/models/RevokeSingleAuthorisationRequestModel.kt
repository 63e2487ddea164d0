/*
 * Identifies one authorisation to revoke by its request id, validated account number and account
 * type, each of which may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class RevokeSingleAuthorisationRequestModel(
    val accountRequestId: String?,
    val validatedAccountNumber: String?,
    val accountType: String?
)
