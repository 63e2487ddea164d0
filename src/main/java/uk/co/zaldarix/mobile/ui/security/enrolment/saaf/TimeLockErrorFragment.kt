package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import garlatro.TimeLockErrorFragmentArgs

/**
 * Tells the user how long the channel stays locked, with the duration that the navigation
 * hands over.
 */
class TimeLockErrorFragment : TimeLockErrorFragmentBase() {
    private val args: TimeLockErrorFragmentArgs by navArgs()

    override val content: @Composable () -> Unit = {
        TimeLockErrorScreen(channelLockDuration = args.channelLockDuration.toString())
    }
}
