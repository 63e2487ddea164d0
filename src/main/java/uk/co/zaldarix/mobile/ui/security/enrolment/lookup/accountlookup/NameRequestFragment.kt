/*
 * Shows the name request screen by supplying NameRequestScreen as the base fragment's composable
 * content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class NameRequestFragment : NameRequestFragmentBase() {

    override val content: @Composable () -> Unit = {
        NameRequestScreen()
    }
}
