/*
 * Hosts the cancel scheduled payment Compose screen in a fragment by supplying it as the base
 * class's overridden content.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable

class CancelScheduledPaymentFragment : CancelScheduledPaymentFragmentBase() {
     private val screenContent: @Composable () -> Unit = { CancelScheduledPaymentScreen() }

     override val content: @Composable (() -> Unit)
         get() = screenContent
}
