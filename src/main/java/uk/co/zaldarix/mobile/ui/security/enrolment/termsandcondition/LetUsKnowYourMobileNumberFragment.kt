/*
 * Hosts the mobile-number help UI in a fragment whose composable content is built once per
 * instance by ComposeFragments.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.runtime.Composable
import composables.ComposeFragments

class LetUsKnowYourMobileNumberFragment : LetUsKnowYourMobileNumberFragmentBase() {
    override val content: @Composable (() -> Unit) =
        ComposeFragments.letUsKnowYourMobileNumberContent()
}
