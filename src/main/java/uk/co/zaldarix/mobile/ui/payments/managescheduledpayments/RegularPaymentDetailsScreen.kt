/*
 * Turns a view-model state into a screen showing the details of a scheduled regular payment. The
 * stateful entry composable gets the view model, collects its state with lifecycle awareness and
 * hands both the state and the view model's actions to a stateless content function. That function
 * can therefore be driven by any state value. It branches on four cases: loading, success, error
 * (split on one code into no-internet or a generic failure) and a zero-limit decline. Every branch
 * except loading sends a screen-tracking event, and the success branch lays out the detail
 * sections followed by the change and cancel actions.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.ForEachWithDivider
import app.ui.compose.NavigationIcons
import app.ui.compose.TitledMessage
import app.ui.compose.listItemCard
import app.ui.compose.Screen
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import payment.ScheduledPaymentDetails

/**
 * Shows the details of a regular payment, backed by [RegularPaymentDetailsViewModel].
 */
@Composable
fun RegularPaymentDetailsScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel: RegularPaymentDetailsViewModel = viewModel()

    // Each new state emission recomposes the content; collection pauses while the lifecycle is
    // below STARTED. Retry is wired to loadDetails, while closing the decline screen is wired to
    // refreshDetails.
    RegularPaymentDetailsScreenContent(
        state = viewModel.state.collectAsStateWithLifecycle().value,
        onDoneClick = viewModel::navigateBack,
        onRefreshClick = viewModel::refreshDetails,
        onCancelClick = viewModel::showCancelDialog,
        onRetryClick = viewModel::loadDetails,
        onOpenUrl = viewModel::openUrl,
        onMakeChangesClick = viewModel::onAmendClicked
    )
}

/**
 * Renders the regular payment details screen content for the provided [state].
 */
@Composable
fun RegularPaymentDetailsScreenContent(
    state: RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState,
    onDoneClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onCancelClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOpenUrl: (String) -> Unit,
    onMakeChangesClick: () -> Unit,
) {
    when (state) {
        is RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState.Loading -> {
            // Only this branch sends no tracking event.
            loadingOverlay("Loading...")
        }

        is RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState.Success -> {
            Screen(
                title = stringResource(R.string.scheduled_payment_info_title),
                content = {
                    RegularPaymentDetailsScreenMainContent(
                        payeeName = state.payeeName,
                        paymentDetails = state.scheduledPaymentDetails,
                        onCancelClick = { onCancelClick() },
                        onMakeChangesClick = { onMakeChangesClick() }
                    )
                },
            )
            // When a message model is present, the dialog is drawn over the details and the
            // "cancel" tracking variant is sent; otherwise the elvis branch sends the plain
            // details event. trackScreen is called directly during composition, so the call is
            // repeated on each recomposition of this branch.
            state.messageModel?.let { messageModel ->
                MessageDialog(model = messageModel)
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "standingorderdetails", "cancel")
            } ?: trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "standingorderdetails")
        }

        is RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState.Error -> {
            // "M009" is the no-internet error code
            if (state.code == "M009") {
                // The back button is hidden here, so the only action offered is the retry handler,
                // which calls loadDetails again.
                Screen(
                    title = stringResource(R.string.scheduled_payment_info_title),
                    showBackButton = false,
                    content = {
                        NoInternetErrorScreen(
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            tryAgainHandler = { onRetryClick() }
                        )
                    },
                    )
                // This tracking path differs from the generic error only in its last segment.
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "standingorderdetails", "nointernet")
            } else {
                // stringResource is a composable call, so the URL is resolved here in composable
                // scope and captured, because it cannot be read inside the onSecondaryClick
                // lambda.
                val serviceAvailabilityUrl = stringResource(R.string.service_availability)
                WithBottomNav(false)
                // Done calls navigateBack, and the secondary button opens the service availability
                // URL through openUrl.
                ErrorInfoScreen(
                    title = stringResource(R.string.payments_error_cant_make_payments_title),
                    description = stringResource(R.string.payments_error_cant_make_payments_body),
                    primaryButtonText = stringResource(R.string.payments_submission_done),
                    onPrimaryClick = { onDoneClick() },
                    secondaryButtonText = stringResource(R.string.payments_error_check_service_status),
                    onSecondaryClick = { onOpenUrl(serviceAvailabilityUrl) }
                )
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "standingorderdetails", "technicalerror")
            }
        }

        // Unlike the other branches, this one matches by equality rather than an `is` type check.
        // Its title and texts are literals rather than string resources.
        RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState.RbpZeroLimit -> {
            Screen(
                title = "Declined",
                navigationIcon = NavigationIcons.close,
                onNavigationClick = { onRefreshClick() },
                content = {
                    TitledMessage(
                        type = BannerType.INFO,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        title = "Sorry, your scheduled payment have been declined!",
                        body = "We're so sorry we weren't able to send your payment. Please contact Example Bank or check the service availability online."
                    )
                },
            )
            // This event uses its own path rather than the standingorderdetails segments used by
            // the other branches.
            trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "zerolimitpayeedeclined")
        }
    }
}

/**
 * Stacks the payee header, a description line, one block per detail section, an info banner, then
 * the make-changes and destructive cancel buttons, in that order.
 */
@Composable
fun RegularPaymentDetailsScreenMainContent(
    payeeName: String,
    paymentDetails: List<ScheduledPaymentDetails>,
    onCancelClick: () -> Unit,
    onMakeChangesClick: () -> Unit
) {
    screenHeaderText(
        text = payeeName,
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
    )
    Text(
        text = stringResource(R.string.standing_order_details),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ColorTokens.textText,
        style = AppTypography.bodyMedium
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Each ScheduledPaymentDetails becomes one section; a section whose item list is empty draws
    // nothing, so an empty paymentDetails list leaves only the header, banner and buttons.
    paymentDetails.forEach { item ->
        PaymentDetails(item)
    }
    // Spacing is added by the caller's Spacers and by each section's own leading 16dp Spacer, so
    // they add up between sections.
    Spacer(modifier = Modifier.height(16.dp))
    TitledMessage(
        type = BannerType.INFO,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        title = stringResource(R.string.standing_order_message_view_title),
        body = stringResource(R.string.standing_order_message_view_body)
    )
    primaryButton(
        text = stringResource(R.string.standing_order_details_make_changes_button),
        onClick = { onMakeChangesClick() },
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
    )
    secondaryButton(
        text = stringResource(R.string.standing_order_details_cancel_button),
        onClick = { onCancelClick() },
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        destructive = true
    )
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Draws one titled group of label/title/subtitle rows, framed above and below by full-width
 * dividers.
 */
@Composable
private fun PaymentDetails(details : ScheduledPaymentDetails) {
    // Returning early keeps empty sections from leaving behind a stray spacer, header or pair of
    // dividers.
    if (details.items.isEmpty()) return

    Spacer(modifier = Modifier.height(16.dp))

    // A null header skips only the section title; the spacer and both dividers are still drawn.
    details.header?.let {
        sectionHeaderText(
            it,
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
    HorizontalDivider()
    // Each item maps its label, title and subtitle to the card's top, main and body text.
    details.items.ForEachWithDivider { item ->
        listItemCard(topText = item.label, mainText = item.title, bodyText = item.subtitle, modifier = Modifier.fillMaxWidth())
    }
    HorizontalDivider()
}
