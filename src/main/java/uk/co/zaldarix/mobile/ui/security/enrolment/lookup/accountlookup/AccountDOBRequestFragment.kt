/*
 * Hosts the Compose account date-of-birth request screen by supplying AccountDOBRequestScreen as
 * the inherited content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class AccountDOBRequestFragment : HiltAccountDOBRequestFragment() {
    override val content: @Composable () -> Unit = { AccountDOBRequestScreen() }
}
