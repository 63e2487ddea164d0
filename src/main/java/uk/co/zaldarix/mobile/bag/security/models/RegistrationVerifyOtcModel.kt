/*
 * Holds a verification result: a customer number that may be null, the retries remaining, and a
 * timeout time.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

data class RegistrationVerifyOtcModel(
    val customerNumber: String?,
    val remainingRetries: Int,
    val timeout: LocalDateTime
)
