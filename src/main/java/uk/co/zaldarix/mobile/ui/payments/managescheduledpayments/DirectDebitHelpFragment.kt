/*
 * Hosts the direct debit help screen as Compose content inside a fragment.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import app.fingerprint.ComposeFragment

class DirectDebitHelpFragment : ComposeFragment() {

    override val content: @Composable () -> Unit = { DirectDebitHelpScreen() }
}
