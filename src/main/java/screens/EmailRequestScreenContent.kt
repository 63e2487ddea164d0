package screens

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestScreen

/**
 * The content of the account look-up's email step.
 */
val EmailRequestScreenContent: @Composable () -> Unit = { EmailRequestScreen() }
