package directdebit

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitDetailsScreen

/**
 * The composable body of DirectDebitDetailsFragment, held once so every instance shares it.
 */
object DirectDebitDetailsSingletons {
    val directDebitContent: @Composable () -> Unit = { DirectDebitDetailsScreen() }
}
