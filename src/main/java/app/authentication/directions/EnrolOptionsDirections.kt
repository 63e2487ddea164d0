package app.authentication.directions

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/**
 * Where enrolment goes once the enrolment options are known (EnrolOptionsDirectionMapper picks
 * one): the channel-locked error, or the way of enrolling that the options allow.
 */
object EnrolOptionsDirections {
    /** The channel is locked for [channelLockDuration] minutes. */
    fun toChannelLocked(channelLockDuration: Int): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.timeLockErrorFragment
        override val arguments = bundleOf("channelLockDuration" to channelLockDuration)
    }

    /** Only the passnumber is available: the device has to be set up from another device. */
    fun toPassnumberOnly(): NavDirections = ActionOnlyNavDirections(R.id.zaltaNexAnotherDeviceFragment)

    /** The passnumber is blocked: the forgotten-passnumber journey. */
    fun toPassnumberBlocked(): NavDirections = ActionOnlyNavDirections(R.id.forgotten_passnumber_navigation_graph)

    /** Passnumber and selfie. */
    fun toPassnumberSelfie(): NavDirections = ActionOnlyNavDirections(R.id.enrolmentAuthenticationInfoFragment)

    /** Card reader or passnumber and one-time code: the chapter that offers both. */
    fun toRcaOrSmsOtp(): NavDirections = ActionOnlyNavDirections(R.id.passnumberAndOTPChapterFragment)

    /** Card reader only. */
    fun toRca(): NavDirections = ActionOnlyNavDirections(R.id.enrolmentCardReaderChapterFragment)

    /** Passnumber and one-time code. */
    fun toPassnumberSmsOtp(): NavDirections = ActionOnlyNavDirections(R.id.passnumberEnrolmentFragment)
}
