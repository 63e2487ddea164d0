/*
 * Supplies the Compose content for the single payment details screen, using the lambda from
 * SinglePaymentDetailsComposables.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import paymentdetails.SinglePaymentDetailsComposables

class SinglePaymentDetailsFragment : SinglePaymentDetailsFragmentBase() {

    override val content: @Composable () -> Unit = SinglePaymentDetailsComposables.getLambda()
}
