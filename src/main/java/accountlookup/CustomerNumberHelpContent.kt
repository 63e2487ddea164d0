package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CustomerNumberHelpScreen

/**
 * The help screen about finding the customer number, as its fragment shows it.
 */
@Composable
fun CustomerNumberHelpContent() = CustomerNumberHelpScreen()
