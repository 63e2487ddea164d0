/*
 * Hosts the customer-number help Compose content in a fragment by overriding the inherited content
 * lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.CustomerNumberHelpContent
import androidx.compose.runtime.Composable

class CustomerNumberHelpFragment : HiltCustomerNumberHelpFragment() {
    override val content: @Composable () -> Unit = {
        CustomerNumberHelpContent()
    }

}
