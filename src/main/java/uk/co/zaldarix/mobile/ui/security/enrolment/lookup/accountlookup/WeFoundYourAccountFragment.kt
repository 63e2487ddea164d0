/*
 * Supplies WeFoundYourAccountScreen as the Compose content for WeFoundYourAccountFragmentBase.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class WeFoundYourAccountFragment : WeFoundYourAccountFragmentBase() {

    override val content: @Composable () -> Unit = {
        WeFoundYourAccountScreen()
    }
}
