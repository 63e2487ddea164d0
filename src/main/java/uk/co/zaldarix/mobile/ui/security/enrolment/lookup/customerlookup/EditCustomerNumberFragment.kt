/*
 * Gives the base edit fragment its Compose content from ComposableLambdaHolder's shared instance.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import ui.enrolment.lookup.ComposableLambdaHolder

class EditCustomerNumberFragment : BaseEditCustomerNumberFragment() {
    override val content: @Composable () -> Unit = ComposableLambdaHolder.instance
}
