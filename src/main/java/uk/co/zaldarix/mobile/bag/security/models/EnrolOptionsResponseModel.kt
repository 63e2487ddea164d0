/*
 * Immutable value that bundles optional per-factor details and warning text with a non-null lock
 * duration and three non-null availability flags.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.entities.FactorStatus
import uk.co.zaldarix.mobile.bag.security.entities.PassnumberFactor
import uk.co.zaldarix.mobile.bag.security.entities.RcaFactor
import uk.co.zaldarix.mobile.bag.security.entities.SmsOtpFactor

/**
 * Only the four factor details and the warning may be null, and generated equality compares all
 * nine properties.
 */
data class EnrolOptionsResponseModel(
    val rcaFactorDetails: RcaFactor?,
    val passnumberFactorDetails: PassnumberFactor?,
    val smsOtpFactorDetails: SmsOtpFactor?,
    val selfieFactorDetails: FactorStatus?,
    val customerWarningMessage: String?,
    val channelLockDuration: Int,
    val passnumberSmsOtpMethodAvailable: Boolean,
    val rcaMethodAvailable: Boolean,
    val passnumberSelfieMethodAvailable: Boolean
)
