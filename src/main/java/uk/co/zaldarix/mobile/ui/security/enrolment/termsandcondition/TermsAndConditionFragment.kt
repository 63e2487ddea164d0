/*
 * Puts Compose content in a fragment, using the default from ComposeFragmentContent rather than
 * its own screen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.runtime.Composable
import content.ComposeFragmentContent

class TermsAndConditionFragment : TermsAndConditionFragmentBase() {
    override val content: @Composable () -> Unit = ComposeFragmentContent.defaultContent()
}
