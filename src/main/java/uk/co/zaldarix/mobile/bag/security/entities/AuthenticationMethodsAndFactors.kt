/*
 * Holds, as one immutable value, the state of the authentication options: the status of each
 * factor, which methods are available, channel failure counts and time-lock end, the process and
 * time-lock flags, an optional methods config list, a transaction id and rule violations.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus

/**
 * As a data class, it gets equals, hashCode, copy and toString built from every constructor
 * property. The nullable fields accept null, but the Boolean flags and rcaStatusValue must always
 * be supplied.
 */
data class AuthenticationMethodsAndFactors(
    val biometricsFactor: FactorStatus?,
    val channelFailCount: Int?,
    val channelMaxFailCount: Int?,
    val channelTimelockEndDateTime: LocalDateTime?,
    val maaFBiometricsMethodAvailable: Boolean,
    val maaFFactor: FactorStatus?,
    val maaFPassnumberMethodAvailable: Boolean,
    val remainingAuthenticationAttempts: Int?,
    val passnumberFactor: PassnumberFactor?,
    val passnumberSmsOtpMethodAvailable: Boolean,
    val rcaFactor: RcaFactor?,
    val rcaMethodAvailable: Boolean,
    val rcaStatusValue: RCAStatus,
    val smsOtpFactor: SmsOtpFactor?,
    val processLockStatus: Boolean,
    val biometricsMethodAvailable: Boolean,
    val passnumberMethodAvailable: Boolean,
    val timeLockStatus: Boolean,
    val availableAuthMethodsConfig: List<AvailableAuthMethodsConfig>?,
    val transactionId: String?,
    val noAvailableFactors: Boolean,
    val scaExemptionFlag: Boolean,
    val selfieFactor: FactorStatus?,
    val passnumberSelfieMethodAvailable: Boolean,
    val maaFSelfieMethodAvailable: Boolean,
    val ruleViolations: List<RuleViolation>?
)
