/*
 * Supplies the deregistered-user error screen as this fragment's Compose content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class DeRegisteredUserErrorFragment : HiltDeRegisteredUserErrorFragment() {
    override val content: @Composable (() -> Unit) = {
        DeRegisteredUserErrorScreen()
    }
}
