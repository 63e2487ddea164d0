/*
 * Sets the fragment's content to a composable that shows EnrolmentAuthenticationSelectorScreen,
 * with Hilt injection enabled through @AndroidEntryPoint.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrolmentAuthenticationSelectorFragment : HiltEnrolmentAuthenticationSelectorFragment() {
    override val content: @Composable (() -> Unit) = {
        EnrolmentAuthenticationSelectorScreen()
    }
}
