/*
 * Bundles, as one immutable value, the state of a set of authentication methods and factors:
 * per-factor statuses, channel failure counts and time-lock end, which methods are available, lock
 * and exemption flags, and any rule violations. It has no behaviour of its own.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.cag.customer.entities.RCAStatus

/**
 * Factor, counter, config and list fields are nullable and may be absent, but every Boolean flag
 * and rcaStatusValue must always be supplied. As a data class, instances compare equal when all
 * fields match, and copy gives changed versions.
 */
data class OBBAAuthOrchestrationXAuthenticationMethodsAndFactors(
    val biometricsFactor: OBBAAuthOrchestrationXFactorStatus?,
    val channelFailCount: Int?,
    val channelMaxFailCount: Int?,
    val channelTimelockEndDateTime: LocalDateTime?,
    val maaFBiometricsMethodAvailable: Boolean,
    val maaFFactor: OBBAAuthOrchestrationXFactorStatus?,
    val maaFPassnumberMethodAvailable: Boolean,
    val remainingAuthenticationAttempts: Int?,
    val passnumberFactor: OBBAAuthOrchestrationXPassnumberFactor?,
    val rcaFactor: OBBAAuthOrchestrationXRcaFactor?,
    val rcaMethodAvailable: Boolean,
    val rcaStatusValue: RCAStatus,
    val biometricsMethodAvailable: Boolean,
    val passnumberMethodAvailable: Boolean,
    val timeLockStatus: Boolean,
    val availableAuthMethodsConfig: List<OBBAAuthOrchestrationXAvailableAuthMethodsConfig>?,
    val transactionId: String?,
    val noAvailableFactors: Boolean,
    val scaExemptionFlag: Boolean,
    val processLockStatus: Boolean,
    val selfieFactor: OBBAAuthOrchestrationXFactorStatus?,
    val passnumberSelfieMethodAvailable: Boolean,
    val maaFSelfieMethodAvailable: Boolean,
    val passnumberSmsOtpMethodAvailable: Boolean,
    val smsOtpFactor: OBBAAuthOrchestrationXSmsOtpFactor?,
    val ruleViolations: List<RuleViolation>?,
)
