/*
 * Carries a login's outcome as one immutable value: greeting, last login, selfie state and dates,
 * journey type and display flags.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.security.enums.SyneTraJourneyType
import uk.co.zaldarix.mobile.bag.security.enums.SelfieStatus

/**
 * Journey type and the three flags are non-null; the times, greeting and selfie status may be
 * null.
 */
internal data class LoginResponseModel(
    val lastLoginDateTime: LocalDateTime?,
    val greeting: String?,
    val showManageDevices: Boolean,
    val selfieStatus: SelfieStatus?,
    val journeyType: SyneTraJourneyType,
    val displaySyneTraMenu: Boolean,
    val canRenewSelfie: Boolean,
    val selfieExpiryDateTime: LocalDateTime?,
    val selfieEnrolmentDateTime: LocalDateTime?
)
