/*
 * Supplies the sort code and account number screen's Compose content to its base fragment.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.SortCodeAccountNumberComposables
import androidx.compose.runtime.Composable

class SortCodeAccountNumberFragment : SortCodeAccountNumberFragmentBase() {
    /**
     * Built once per fragment instance and returned by every read of content.
     */
    private val composableBody = SortCodeAccountNumberComposables.instance.sortCodeContent()

    override val content: @Composable () -> Unit get() = composableBody
}
