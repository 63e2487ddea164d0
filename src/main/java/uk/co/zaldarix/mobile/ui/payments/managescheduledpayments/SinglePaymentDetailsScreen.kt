/*
 * Shows one scheduled single payment from the view model's uiState as a loading overlay, a
 * no-internet screen, a technical error screen or the payment details. SinglePaymentDetailsScreen
 * picks the branch and sends back, retry, link and cancel actions to the view model.
 * SinglePaymentDetailsScreenContent lays out the payee header, each details group through
 * PaymentDetails, an info note and the cancel button. Each non-loading branch calls trackScreen
 * with its own final path segment, or none for the plain details view.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import app.ui.compose.BannerType
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ForEachWithDivider
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText
import app.ui.compose.secondaryButton

import app.ui.compose2.MessageDialog

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import co.uk.Nationwide.Mobile.R

import payment.ScheduledPaymentDetails

@Composable
fun SinglePaymentDetailsScreen(
    viewModel: SinglePaymentDetailsViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a new
    // state re-runs this when block and swaps the whole screen to the matching branch.
    when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
        is SinglePaymentDetailsViewModel.ViewState.Loading -> loadingOverlay("Loading...")
        is SinglePaymentDetailsViewModel.ViewState.Error -> {
            // M009 is the error code shown as the no-internet screen
            if (state.code == "M009") {
                // Scrolling is off in this branch, and the error content gets no bottom padding.
                Screen(
                    title = stringResource(id = R.string.scheduled_payment_info_title),
                    scrollable = false,
                    onNavigationClick = { viewModel.navigateBack() },
                    withBottomNav = false,
                    content = {
                        NoInternetErrorScreen(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 0.dp
                            ),
                            tryAgainHandler = { viewModel.loadDetails() }
                        )
                    }
                )

                trackScreen(
                    AnalyticsCategory.PAYMENTS,
                    "scheduledpayments",
                    "singlepaymentdetails",
                    "nointernet"
                )
            } else {
                // stringResource is composable, so the link is read here in composition; it could
                // not be called inside the non-composable onSecondaryClick lambda.
                val serviceAvailabilityUrl = stringResource(R.string.service_availability)
                // ErrorInfoScreen is not wrapped in Screen, so the bottom navigation is hidden
                // here directly, matching withBottomNav = false in the other branches.
                WithBottomNav(visible = false)
                ErrorInfoScreen(
                    title = stringResource(R.string.payments_error_cant_make_payments_title),
                    description = stringResource(R.string.payments_error_cant_make_payments_body),
                    primaryButtonText = stringResource(R.string.payments_error_cant_make_payments_cta),
                    onPrimaryClick = { viewModel.navigateBack() },
                    secondaryButtonText = stringResource(R.string.payments_error_check_service_status),
                    onSecondaryClick = { viewModel.openLink(serviceAvailabilityUrl) }
                )
                trackScreen(
                    AnalyticsCategory.PAYMENTS,
                    "scheduledpayments",
                    "singlepaymentdetails",
                    "technicalerror"
                )
            }
        }

        is SinglePaymentDetailsViewModel.ViewState.Success -> {
            Screen(
                title = stringResource(id = R.string.scheduled_payment_info_title),
                onNavigationClick = { viewModel.navigateBack() },
                withBottomNav = false,
                content = {
                    with(state) {
                        // with(state) lets payeeName and paymentDetailsList be read straight from
                        // Success; the cancel button only asks the view model to show its dialog
                        // and does not cancel anything itself.
                        SinglePaymentDetailsScreenContent(
                            payeeName = payeeName,
                            paymentDetails = paymentDetailsList,
                            onCancel = viewModel::showCancelPaymentDialog
                        )
                    }
                }
            )

            // apply returns its non-null receiver, so the elvis branch runs only when messageModel
            // is null. Exactly one trackScreen call is made: with "cancel" while the dialog is
            // shown, or with three segments otherwise.
            state.messageModel?.apply {
                MessageDialog(messageModel = this)
                trackScreen(
                    AnalyticsCategory.PAYMENTS,
                    "scheduledpayments",
                    "singlepaymentdetails",
                    "cancel"
                )
            } ?: trackScreen(
                AnalyticsCategory.PAYMENTS,
                "scheduledpayments",
                "singlepaymentdetails"
            )
        }
    }
}

/**
 * Emits its elements one after another into the caller's Screen content, so spacing comes only
 * from the padding on each element. The header's top 24dp and the subtitle's bottom 24dp frame the
 * payee block.
 */
@Composable
fun SinglePaymentDetailsScreenContent(
    payeeName: String,
    paymentDetails: List<ScheduledPaymentDetails>,
    onCancel: () -> Unit
) {
    screenHeaderText(
        text = payeeName,
        modifier = Modifier.padding(
            start = 16.dp,
            top = 24.dp,
            end = 16.dp,
            bottom = 0.dp
        )
    )

    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 24.dp
        ),
        text = stringResource(id = R.string.scheduled_payment_payee_subtitle),
        color = ColorTokens.textWeak,
        style = AppTypography.bodyMedium
    )

    // Groups are drawn in list order; an empty list leaves just the header, note and button.
    paymentDetails.forEach { details ->
        PaymentDetails(details = details)
    }

    // The note body is an HTML string resource turned into an annotated string, with the default
    // break handling.
    TitledAnnotatedMessage(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        type = BannerType.INFO,
        title = stringResource(id = R.string.scheduled_single_payment_note_title),
        body = stringResource(id = R.string.scheduled_single_payment_note_subtitle).htmlToAnnotatedString()
    )

    // Always enabled; every click calls onCancel once, with no guard against repeated taps.
    secondaryButton(
        text = stringResource(id = R.string.scheduled_single_payment_cancel),
        onClick = { onCancel() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        enabled = true
    )
}

@Composable
private fun PaymentDetails(details: ScheduledPaymentDetails) {
    // A null header skips the section title, and the group starts at its first divider.
    details.header?.also {
        sectionHeaderText(
            text = it,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            )
        )
    }

    // This divider and the one after the loop frame the items above and below.
    HorizontalDivider()
    details.items.ForEachWithDivider { item ->
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = item.label,
            style = AppTypography.titleSmall,
            color = ColorTokens.textText
        )

        // Unlike the note body, the item value is converted with ignoreBreaks set to false. Its
        // 16dp bottom padding separates it from the next label.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 2.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            text = item.title.htmlToAnnotatedString(ignoreBreaks = false),
            style = AppTypography.bodySmall,
            color = ColorTokens.textWeak
        )
    }

    HorizontalDivider()
    // Padding on an empty Spacer gives it a 16dp height, which separates this group's closing
    // divider from the next group or the note.
    Spacer(modifier = Modifier.padding(bottom = 16.dp))
}
