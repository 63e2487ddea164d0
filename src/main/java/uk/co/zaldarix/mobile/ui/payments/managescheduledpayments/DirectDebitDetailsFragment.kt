/*
 * A fragment whose Compose content is the shared direct debit details composable, taken unchanged
 * from DirectDebitDetailsSingletons.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import app.fingerprint.ComposeFragment
import directdebit.DirectDebitDetailsSingletons

class DirectDebitDetailsFragment : ComposeFragment() {
    override val content: @Composable () -> Unit = DirectDebitDetailsSingletons.directDebitContent
}
