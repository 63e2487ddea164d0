/*
 * Turns the untyped result of an enrol-options fetch into a navigation direction, or null when
 * nothing matches. A channel lock duration model goes straight to the channel-locked destination.
 * An enrol options response is routed through a first-match chain of the predicates below, which
 * read its factor details and method flags. Each predicate reads only the response passed in, so
 * they hold no state and can be called in any order.
 */
package app.authentication.mapping

import javax.inject.Inject
import androidx.navigation.NavDirections
import app.authentication.directions.EnrolOptionsDirections
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel

/**
 * Maps the result of EnrolOptions/Channel call to specific direction.
 */
class EnrolOptionsDirectionMapper @Inject constructor() {
    fun toNavDirections(data: Any?): NavDirections? {
        return when (data) {
            is ChannelLockDurationModel -> EnrolOptionsDirections.toChannelLocked(data.channelLockDuration)
            is EnrolOptionsResponseModel -> {
                when {
                    isPassnumberOnlyAvailable(data) -> EnrolOptionsDirections.toPassnumberOnly()
                    isPassnumberBlocked(data) -> EnrolOptionsDirections.toPassnumberBlocked()
                    isPassnumberSelfieAvailable(data) -> EnrolOptionsDirections.toPassnumberSelfie()
                    isRcaAvailable(data) && isPassnumberSmsOtpAvailable(data) -> EnrolOptionsDirections.toRcaOrSmsOtp()
                    isRcaAvailable(data) -> EnrolOptionsDirections.toRca()
                    isPassnumberSmsOtpAvailable(data) -> EnrolOptionsDirections.toPassnumberSmsOtp()
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * True only when the passnumber factor is available and none of the Rca, selfie or SmsOtp
     * routes are.
     */
    fun isPassnumberOnlyAvailable(data: EnrolOptionsResponseModel) =
        data.passnumberFactorDetails?.available == true &&
            !isRcaAvailable(data) &&
            !isPassnumberSelfieAvailable(data) &&
            !isPassnumberSmsOtpAvailable(data)

    /**
     * Null passnumber details make the let yield null, which is not true, so the result is false.
     */
    fun isPassnumberBlocked(data: EnrolOptionsResponseModel) =
        data.passnumberFactorDetails?.let {
            !it.available && it.unavailableReasonCode == FactorUnavailableReason.PassnumberBlocked
        } == true &&
            !isRcaAvailable(data) &&
            !isPassnumberSmsOtpAvailable(data) &&
            !isPassnumberSelfieAvailable(data)

    /**
     * All three flags must hold, and null factor details count as unavailable.
     */
    fun isPassnumberSmsOtpAvailable(data: EnrolOptionsResponseModel) =
        data.smsOtpFactorDetails?.available == true &&
            data.passnumberSmsOtpMethodAvailable &&
            data.passnumberFactorDetails?.available == true

    fun isPassnumberSelfieAvailable(data: EnrolOptionsResponseModel) =
        data.selfieFactorDetails?.available == true &&
            data.passnumberSelfieMethodAvailable &&
            data.passnumberFactorDetails?.available == true

    /**
     * Unlike the other routes, this one does not depend on the passnumber factor.
     */
    fun isRcaAvailable(data: EnrolOptionsResponseModel) =
        data.rcaFactorDetails?.available == true && data.rcaMethodAvailable
}
