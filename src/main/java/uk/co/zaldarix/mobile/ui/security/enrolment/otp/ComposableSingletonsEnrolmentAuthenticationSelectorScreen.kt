/*
 * Holds one composable lambda that draws EnrolmentAuthenticationSelectorScreenContent with two
 * empty callbacks, so neither action does anything.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEnrolmentAuthenticationSelectorScreenKt {
    val lambda: @Composable () -> Unit = {
        EnrolmentAuthenticationSelectorScreenContent(
            {},
            {}
        )
    }
}
