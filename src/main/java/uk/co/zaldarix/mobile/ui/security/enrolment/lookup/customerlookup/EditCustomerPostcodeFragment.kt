/*
 * Supplies the postcode edit screen as the composable content that the base edit fragment hosts.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable

class EditCustomerPostcodeFragment : BaseEditCustomerPostcodeFragment() {

    override val content: @Composable () -> Unit = {
        EditCustomerPostcodeScreen()
    }
}
