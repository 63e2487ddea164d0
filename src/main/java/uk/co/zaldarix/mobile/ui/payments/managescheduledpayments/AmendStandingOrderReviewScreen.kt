/*
 * Shows a standing-order amendment for review before it is confirmed. The entry composable gets a
 * view model, collects its state and puts the content inside a Screen. Back navigation, the Cancel
 * action and the confirm button each call a view model method. The content composable places a
 * scrollable list of payment detail groups above a fixed confirm button, and ReviewPaymentDetail
 * draws each group as a set of cards. A message dialog is drawn whenever the state holds a message
 * model.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ForEachWithDivider
import app.ui.compose.listItemCard
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText

import app.ui.compose2.MessageDialog

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import payment.ScheduledPaymentDetails

@Composable
fun AmendStandingOrderReviewScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel = viewModel<AmendStandingOrderReviewViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and reading the delegated state
    // makes this composable recompose on each new value.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The content does its own scrolling, so scrollable is false and the confirm button stays
    // pinned below the list.
    Screen(
        title = stringResource(R.string.amend_standing_order_review_title),
        isLoading = false,
        onNavigationClick = { viewModel.navigateBack() },
        actions = {
            TextButton(
                onClick = { viewModel.showDiscardDialog() },
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                // Cancel asks the view model for a discard dialog instead of leaving the screen at
                // once.
                Text(
                    text = stringResource(R.string.control_cancel),
                )
            }
        },
        scrollable = false,
    ) {
        AmendStandingOrderReviewScreenContent(
            reviewPaymentDetails = state.reviewPaymentDetails,
            onConfirmChangesClick = { viewModel.navigateToSubmitAmendStandingOrder() },
        )
    }

    // The dialog is drawn only while messageModel is non-null.
    state.messageModel?.let {
        MessageDialog(messageModel = it)
    }

    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "amendstandingorderplayback",
    )
}

@Composable
fun AmendStandingOrderReviewScreenContent(
    reviewPaymentDetails: List<ScheduledPaymentDetails>?,
    onConfirmChangesClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height the button leaves free, so a long list
        // scrolls while the button stays at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            screenHeaderText(
                text = stringResource(R.string.amend_standing_order_header_message),
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            // A null list draws no detail groups, but the header and footer still appear.
            reviewPaymentDetails?.forEach { payment ->
                ReviewPaymentDetail(payment)
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.amend_standing_order_footer_note),
                style = AppTypography.labelLarge,
                color = ColorTokens.textText,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }

        // This button sits outside the scrolling column, so it is visible without scrolling.
        primaryButton(
            onClick = { onConfirmChangesClick() },
            text = stringResource(R.string.amend_standing_order_confirm_changes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

@Composable
fun ReviewPaymentDetail(
    reviewPaymentDetail: ScheduledPaymentDetails
) {
    // Every group draws its own top and bottom dividers, so two groups in a row show two dividers
    // separated by 16dp.
    HorizontalDivider(
        modifier = Modifier.padding(top = 16.dp)
    )

    reviewPaymentDetail.items.ForEachWithDivider {
        // Each item maps label to the top text, title to the main text and subtitle to the body
        // text.
        listItemCard(
            topText = it.label,
            mainText = it.title,
            bodyText = it.subtitle,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    HorizontalDivider()
}
