/*
 * Supplies the one-time-code success screen as the Compose content that this fragment's base class
 * renders.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable

class OneTimeCodeSuccessFragment: HiltOneTimeCodeSuccessFragment() {

    override val content: @Composable () -> Unit = { OneTimeCodeSuccessScreen() }
}
