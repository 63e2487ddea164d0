/*
 * Hands the composable held by BlockedCustomerErrorComposables.content to the base fragment
 * through the overridden content property.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.BlockedCustomerErrorComposables
import androidx.compose.runtime.Composable

class BlockedCustomerErrorFragment : HiltBlockedCustomerErrorFragment() {
    /**
     * Read once when the fragment is built; the getter returns this same lambda every time.
     */
    private val screenContent: @Composable () -> Unit = BlockedCustomerErrorComposables.content

    override val content: @Composable () -> Unit get() = screenContent
}
