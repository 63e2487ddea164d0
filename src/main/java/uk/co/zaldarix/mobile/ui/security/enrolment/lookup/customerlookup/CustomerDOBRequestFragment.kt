/*
 * Fragment that uses the shared Composable lambda as its content and inherits everything else from
 * its base class.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import enrolmentlookup.CustomerDOBRequestComposableSingletons

class CustomerDOBRequestFragment : BaseCustomerDOBRequestFragment() {

    override val content: @Composable () -> Unit =
        CustomerDOBRequestComposableSingletons.lambda

}
