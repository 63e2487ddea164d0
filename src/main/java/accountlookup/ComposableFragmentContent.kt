package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountTypeRequestScreen

/**
 * The content of the account look-up's account-type step.
 */
object ComposableFragmentContent {
    fun content(): @Composable () -> Unit = { AccountTypeRequestScreen() }
}
