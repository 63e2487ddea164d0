/*
 * Hands the base fragment its composable content, which is taken once from a shared lambda holder
 * when the fragment is constructed.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import ui.enrolment.lookup.ComposableLambdas

class CustomerNumberRequestFragment : BaseCustomerNumberRequestFragment() {

    private val screenContent: @Composable () -> Unit = ComposableLambdas.lambdas.content()

    override val content: @Composable () -> Unit get() = screenContent
}
