package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CreditCardHelpScreen

/**
 * The content of the credit-card help screen of the account look-up, created once.
 */
object CreditCardHelpComposables {
    val content: @Composable () -> Unit = { CreditCardHelpScreen() }
}
