package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.BlockedCustomerErrorScreen

/**
 * The content of the error shown to a customer whose online access is blocked, created once.
 */
object BlockedCustomerErrorComposables {
    val content: @Composable () -> Unit = { BlockedCustomerErrorScreen() }
}
