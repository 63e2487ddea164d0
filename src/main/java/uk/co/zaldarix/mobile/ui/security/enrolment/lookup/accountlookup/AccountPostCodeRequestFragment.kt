/*
 * Hilt-injected fragment whose only override supplies AccountPostCodeRequestScreen as its
 * composable content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountPostCodeRequestFragment : HiltAccountPostCodeRequestFragment() {
    override val content: @Composable () -> Unit = { AccountPostCodeRequestScreen() }
}
