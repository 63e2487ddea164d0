package enrolmentlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerDOBRequestScreen

/**
 * The content of the customer look-up's date-of-birth step, created once.
 */
object CustomerDOBRequestComposableSingletons {
    val lambda: @Composable () -> Unit = { CustomerDOBRequestScreen() }
}
