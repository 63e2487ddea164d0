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
     * Meant as a lazy list item. The 16dp spacer keeps a gap below each divider.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = { ->
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * A null contentDescription makes the icon decorative, so accessibility services skip it.
     */
    val searchIcon: @Composable () -> Unit = { ->
        Image(
            painter = painterResource(R.drawable.ic_search_transactions),
            contentDescription = null
        )
    }

    /**
     * Sample rows cover the edge cases: id 2 has no sectionDescription, and id 4 has no amount but
     * shows the "Skipped" description instead. The third list is empty, and null is passed where
     * the empty preview passes 0.
     */
    val scheduledPaymentsContent: @Composable () -> Unit = { ->
        ScheduledPaymentsList(
            listOf(
                ScheduledPaymentModel(
                    id = "1",
                    title = "One-off payment 1",
                    sectionDescription = "Due: 1 Aug 2024",
                    amount = "£1000.00",
                    onClick = {}
                ),
                ScheduledPaymentModel(
                    id = "2",
                    title = "One-off payment 2",
                    sectionDescription = null,
                    amount = "£2000.00",
                    onClick = {}
                )
            ),
            listOf(
                ScheduledPaymentModel(
                    id = "3",
                    title = "Standing order 1",
                    sectionDescription = "Due: 1 Aug 2024",
                    amount = "£3000.00",
                    onClick = {}
                ),
                ScheduledPaymentModel(
                    id = "4",
                    title = "Standing order 2",
                    sectionDescription = "Due: 10 Dec 2024",
                    amount = null,
                    description = "Skipped",
                    onClick = {}
                )
            ),
            emptyList(),
            null,
            { }
        )
    }

    val scheduledPaymentsPreview: @Composable () -> Unit = { ->
        ScheduledPaymentsScaffold { scheduledPaymentsContent.invoke() }
    }

    /**
     * Every list is empty and 0 is passed instead of null, so this renders the no-payments state.
     */
    val emptyPaymentsContent: @Composable () -> Unit = { ->
        ScheduledPaymentsList(
            emptyList(),
            emptyList(),
            emptyList(),
            0,
            { }
        )
    }

    val emptyPaymentsPreview: @Composable () -> Unit = { ->
        ScheduledPaymentsScaffold { -> emptyPaymentsContent.invoke() }
    }

    val loadingContent: @Composable () -> Unit = { -> ScheduledPaymentsLoading() }

    /**
     * Only the loading preview passes true to the scaffold. The other previews use its default.
     */
    val loadingPreview: @Composable () -> Unit = { ->
        ScheduledPaymentsScaffold(true) { -> loadingContent.invoke() }
    }

    val errorContent: @Composable () -> Unit = { -> ScheduledPaymentsError() }

    val errorPreview: @Composable () -> Unit = { ->
        ScheduledPaymentsScaffold { -> errorContent.invoke() }
    }
}
