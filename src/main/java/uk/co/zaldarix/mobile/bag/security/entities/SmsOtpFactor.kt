package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason

/**
 * Represents a SMS one time passcode factor.
 */
data class SmsOtpFactor(val available: Boolean,
                        val unavailableReasonCode: FactorUnavailableReason,
                        val mobileNumber: String?,
                        val nemJwtOtp: String?,
                        val ruleViolations: List<RuleViolation>?
)
