package paymentdetails

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SinglePaymentDetailsScreen

/**
 * The composable body of SinglePaymentDetailsFragment, held once so every instance shares it.
 */
object SinglePaymentDetailsComposables {
    private val lambda: @Composable () -> Unit = { SinglePaymentDetailsScreen() }

    fun getLambda(): @Composable () -> Unit = lambda
}
