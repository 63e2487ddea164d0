/*
 * Holds customer identity, contact and bank details to verify; only dateOfBirth and isBfpo cannot
 * be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

data class VerifyExistingCustomerModel(
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: LocalDateTime,
    val postcode: String?,
    val isBfpo: Boolean,
    val email: String?,
    val sortCode: String?,
    val accountNumber: String?
)
