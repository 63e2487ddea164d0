package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.WithBottomNav
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import co.uk.Nationwide.Mobile.R

/**
 * Composable screen displaying the time-lock error without the bottom navigation.
 *
 * @param channelLockDuration The lock duration string formatted for display, included in both the
 * screen title and the lock message body text.
 */
@Composable
fun TimeLockErrorScreen(channelLockDuration: String) {
    // Passing false hides the bottom navigation for this screen. The call comes before the content
    // so the error renders without it.
    WithBottomNav(false)
    ErrorInfoScreen(
        title = stringResource(R.string.time_lock_title, channelLockDuration),
        description = stringResource(R.string.time_lock_message, channelLockDuration)
    )
}
