/*
 * One expired request: the id and Int status are required, while the five text fields may each be
 * null.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class SecureMessageExpiredRequestModel(
    val authenticationRequestId: String,
    val statusId: Int,
    val messageTitle: String?,
    val messageBody: String?,
    val messageType: String?,
    val messageTag: String?,
    val messageAuthType: String?
)
