/*
 * Shows the time-lock error screen with the channel lock duration fixed at "30".
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.runtime.Composable

@Composable
fun TimeLockErrorScreenContent() {
    TimeLockErrorScreen(channelLockDuration = "30")
}
