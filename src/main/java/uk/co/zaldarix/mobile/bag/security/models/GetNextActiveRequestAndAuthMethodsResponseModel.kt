/*
 * Holds, as one immutable value, the result status, optional message texts, a channel lock
 * duration, which passnumber, biometrics and RCA methods are available with their factor details,
 * and the button texts and visibility flags.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.entities.PassnumberFactor
import uk.co.zaldarix.mobile.bag.security.entities.RcaFactor
import uk.co.zaldarix.mobile.bag.security.enums.GetNextActiveRequestAndAuthMethodsStatus

/**
 * No property has a default, so every call must pass all eighteen values; copy can replace single
 * fields, and equality compares all of them.
 */
data class GetNextActiveRequestAndAuthMethodsResponseModel(
    val status: GetNextActiveRequestAndAuthMethodsStatus,
    val messageType: String?,
    val messageHeader: String?,
    val messageBody: String?,
    val channelLockDuration: Int,
    val passnumberFactorDetails: PassnumberFactor?,
    val passnumberMethodAvailable: Boolean,
    val biometricsMethodAvailable: Boolean,
    val isLastAttemptAvailable: Boolean,
    val requestId: String?,
    val rcaFactorDetails: RcaFactor?,
    val rcaMethodAvailable: Boolean,
    val rcaStatus: RCAStatus,
    val approveButtonText: String?,
    val rejectButtonText: String?,
    val cancelButtonText: String?,
    val showCancelButton: Boolean,
    val showRejectionConfirmation: Boolean,
)
