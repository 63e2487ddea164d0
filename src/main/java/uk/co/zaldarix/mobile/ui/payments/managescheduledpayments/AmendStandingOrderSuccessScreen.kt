/*
 * Shows the confirmation screen after a standing order has been amended. The entry composable gets
 * its view model, composes DisableBackAction and collects the order details as lifecycle-aware
 * state. It passes that state and a navigation callback into a stateless content composable. The
 * content has a scrollable area with a success icon, a heading, one framed block per order and a
 * footer, and a Done button is pinned below that area. The button's callback is the view model's
 * route back to the scheduled payments list.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DisableBackAction
import co.uk.Nationwide.Mobile.R
import app.ui.compose.ForEachWithDivider
import app.ui.compose.WithBottomNav
import app.ui.compose.primaryButton
import payment.ScheduledPaymentDetails
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun AmendStandingOrderSuccessScreen() {
    val viewModel: AmendStandingOrderSuccessViewModel = viewModel()
    DisableBackAction()
    
    // The value is null until the view model has mapped an amend model, so the first frames may
    // show no order blocks. Collection pauses while the lifecycle is below STARTED.
    val orderDetails by viewModel.orderDetails.collectAsStateWithLifecycle()
    
    AmendStandingOrderSuccessScreenContent(
        orderDetails = orderDetails,
        onReturnToScheduledPayments = { viewModel.navigateBackToScheduledPayments() }
    )

    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "amendstandingordersuccess",
    )
}

/**
 * Stateless, so it can be previewed or tested with a fixed list. A null or empty list still
 * renders the icon, heading, footer and button.
 */
@Composable
private fun AmendStandingOrderSuccessScreenContent(
    orderDetails: List<ScheduledPaymentDetails>?,
    onReturnToScheduledPayments: () -> Unit,
) {
    WithBottomNav(false)
    Column(
        modifier = Modifier
            .background(ColorTokens.getNeutralBackground())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column only the height left after the button. Only this part
        // scrolls, and the Done button stays on screen however many orders there are.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(54.dp))
            // The icon is decorative: it has no content description and is hidden from
            // accessibility, so screen readers skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_information_success),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .size(60.dp)
                    .semantics { hideFromAccessibility() },
                contentScale = ContentScale.FillWidth
            )
            // Heading semantics let screen reader users jump straight to this message.
            Text(
                text = stringResource(R.string.amend_standing_order_success_header_message),
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp)
                    .semantics { heading() },
                color = ColorTokens.getTextText(),
                style = AppTypography.headlineMediumEmphasized,
            )

            // Each order adds its own framed block. With two orders, the first block's closing
            // divider is followed by the second block's divider 16dp lower.
            orderDetails?.forEach { order ->
                PaymentDetail(
                    order = order,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.amend_standing_order_success_footer_message),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = ColorTokens.getTextWeak(),
                style = AppTypography.titleSmall,
            )
        }

        // The button sits outside the scrolling column, so it is always visible. The list is
        // popped only when it is tapped.
        primaryButton(
            text = stringResource(R.string.amend_standing_order_success_done),
            onClick = { onReturnToScheduledPayments() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

/**
 * Frames one order with a padded divider above and a plain divider below. The order's items are
 * drawn through ForEachWithDivider using successItem.
 */
@Composable
private fun PaymentDetail(order: ScheduledPaymentDetails) {
    HorizontalDivider(
        modifier = Modifier
            .padding(top = 16.dp)
    )
    order.items.ForEachWithDivider { successItem(it) }
    HorizontalDivider()
}
