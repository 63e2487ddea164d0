/*
 * Immutable value holding SMS OTP factor availability, a reason code, optional strings and rule
 * violations.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation

/**
 * A reason code must be supplied even when available is true.
 */
data class OBBAAuthOrchestrationXSmsOtpFactor(
    val available: Boolean,
    val unavailableReasonCode: OBBAAuthOrchestrationXFactorUnavailableReason,
    val mobileNumber: String?,
    val nemJwtOtp: String?,
    val ruleViolations: List<RuleViolation>?,
)
