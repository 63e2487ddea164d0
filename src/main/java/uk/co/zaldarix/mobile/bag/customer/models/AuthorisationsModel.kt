/*
 * Carries one authorisation record as an immutable value with no behaviour of its own; the data
 * class derives equality, hashing, copy and destructuring from all its fields, so two records with
 * identical values compare equal.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import java.time.LocalDateTime

/**
 * Every field except sortOrder is nullable, so callers must handle absent values; times are
 * LocalDateTime, which holds no time zone or offset.
 */
data class AuthorisationsModel(
    val accountRequestId: String?,
    val referenceId: String?,
    val accountDescription: String?,
    val accountType: String?,
    val maskedPAN: String?,
    val validatedAccountNumber: String?,
    val authorisationStatus: String?,
    val tppClientName: String?,
    val permissions: List<PermissionsModel>?,
    val creationDateTime: LocalDateTime?,
    val authorisedDateTime: LocalDateTime?,
    val expirationDateTime: LocalDateTime?,
    val revokeDatetime: LocalDateTime?,
    val fourthPartyName: String?,
    val tsysAccountID: String?,
    val authorisationType: String?,
    val consentExpirationDateTime: LocalDateTime?,
    val transactionFromDateTime: LocalDateTime?,
    val transactionToDateTime: LocalDateTime?,
    val sortCode: String?,
    val validFromDateTime: LocalDateTime?,
    val validToDateTime: LocalDateTime?,
    val reference: String?,
    val periodicLimits: List<PeriodicLimitModel>?,
    val payeeAccountNumber: String?,
    val sortOrder: Int
)
