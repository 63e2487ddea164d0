/*
 * Holds composable lambdas as object-level values, so each is built once and reused rather than
 * recreated on every recomposition. It has a divider row and a search icon for the scheduled
 * payments list, and sample screen contents for populated, empty, loading and error states. Each
 * state has a preview that runs its content lambda inside Wrapper. The content lambdas are read
 * only when a preview runs, so the order of declaration inside the object does not matter.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel.ScheduledPaymentModel

object ComposableSingletonsScheduledPaymentsScreenKt {
    /**
     * Takes LazyItemScope as its receiver so it can be passed straight into a lazy list's item
     * call, and draws a divider followed by 16dp of space.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = { ->
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * A null contentDescription gives accessibility services nothing to read for this icon.
     */
    val searchIcon: @Composable () -> Unit = { ->
        Image(
            painter = painterResource(R.drawable.ic_search_transactions),
            contentDescription = null
        )
    }

    /**
     * The sample data covers the edge cases the row layout must handle. The second one-off payment
     * has a null date, and the second standing order has a null amount with a "Skipped" badge.
     * Every handler does nothing. The last three arguments are an empty list, null and a no-op
     * lambda.
     */
    val scheduledPaymentsContent: @Composable () -> Unit = { ->
        ScheduledPaymentsScreenContent(
            listOf(
                ScheduledPaymentModel(
                    id = "1",
                    name = "One-off payment 1",
                    paymentDate = "Due: 1 Aug 2024",
                    formattedAmount = "£1000.00",
                    handler = {}
                ),
                ScheduledPaymentModel(
                    id = "2",
                    name = "One-off payment 2",
                    paymentDate = null,
                    formattedAmount = "£2000.00",
                    handler = {}
                )
            ),
            listOf(
                ScheduledPaymentModel(
                    id = "3",
                    name = "Standing order 1",
                    paymentDate = "Due: 1 Aug 2024",
                    formattedAmount = "£3000.00",
                    handler = {}
                ),
                ScheduledPaymentModel(
                    id = "4",
                    name = "Standing order 2",
                    paymentDate = "Due: 10 Dec 2024",
                    formattedAmount = null,
                    badge = "Skipped",
                    handler = {}
                )
            ),
            emptyList(),
            null,
            { }
        )
    }

    val scheduledPaymentsPreview: @Composable () -> Unit = { ->
        Wrapper { scheduledPaymentsContent.invoke() }
    }

    /**
     * Passes empty lists for all three list arguments and 0 in the fourth position, where the
     * populated sample passes null.
     */
    val emptyPaymentsContent: @Composable () -> Unit = { ->
        ScheduledPaymentsScreenContent(
            emptyList(),
            emptyList(),
            emptyList(),
            0,
            { }
        )
    }

    val emptyPaymentsPreview: @Composable () -> Unit = { ->
        Wrapper { -> emptyPaymentsContent.invoke() }
    }

    val loadingContent: @Composable () -> Unit = { -> app.ui.compose.loadingOverlay() }

    val loadingPreview: @Composable () -> Unit = { ->
        Wrapper(true) { -> loadingContent.invoke() }
    }

    val errorContent: @Composable () -> Unit = { -> ErrorGeneric() }

    val errorPreview: @Composable () -> Unit = { ->
        Wrapper { -> errorContent.invoke() }
    }
}
