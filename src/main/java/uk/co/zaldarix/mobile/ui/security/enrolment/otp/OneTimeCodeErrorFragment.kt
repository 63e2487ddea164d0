/*
 * Hosts the one-time-code error screen by supplying the shared composable content to its base
 * class HiltOneTimeCodeErrorFragment.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable

import enrolment.OneTimeCodeErrorFragmentContent

class OneTimeCodeErrorFragment : HiltOneTimeCodeErrorFragment() {
    override val content: @Composable () -> Unit = OneTimeCodeErrorFragmentContent.content()
}
