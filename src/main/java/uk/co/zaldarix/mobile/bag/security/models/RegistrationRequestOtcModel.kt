/*
 * Holds the result of a registration request: its administration status, the number of resends
 * remaining, and a timeout time.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.security.enums.AdministerAccessTokenAdministrationStatus

data class RegistrationRequestOtcModel(
    val status: AdministerAccessTokenAdministrationStatus,
    val remainingResends: Int,
    val timeout: LocalDateTime
)
