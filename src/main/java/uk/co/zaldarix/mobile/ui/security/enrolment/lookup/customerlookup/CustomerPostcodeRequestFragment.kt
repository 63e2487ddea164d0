/*
 * Hosts the postcode request composable in a fragment by supplying it as the base class's content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable

class CustomerPostcodeRequestFragment : BaseCustomerPostcodeRequestFragment() {
    override val content: @Composable () -> Unit = {
        CustomerPostcodeRequestScreen()
    }
}
