/*
 * Hosts the one-time-code entry screen by giving its base class HiltOneTimeCodeFragment the shared
 * composable content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.runtime.Composable

import enrolment.OneTimeCodeFragmentContent

class OneTimeCodeFragment : HiltOneTimeCodeFragment() {
    override val content: @Composable () -> Unit = OneTimeCodeFragmentContent.content()
}
