/*
 * Shows the result of submitting an amended standing order, driven only by the view model's UI
 * state flow. The screen collects that state, blocks back navigation, and branches on the state: a
 * loading overlay while pending, navigateAway() once completed, and one full-screen error or
 * information page for each failure kind. Each of these pages hides the bottom navigation and
 * wires its buttons to view model actions. Each page also logs a screen view under the same
 * payments path, and only the last tag differs between them.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose.loadingOverlay
import app.ui.compose.WithBottomNav
import app.ui.compose.ScreenScaffold

import app.ui.compose2.DisableBackAction

import app.ui.screens.InformationScreen
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen

import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SubmitAmendStandingOrderViewModel.SubmitAmendStandingOrderUiState

@Composable
fun SubmitAmendStandingOrderScreen() {
    val viewModel: SubmitAmendStandingOrderViewModel = viewModel()

    // Inside this block, uiState(), retry, dismiss() and the other actions resolve on the view
    // model, so ::retry below is a reference bound to this instance.
    with(viewModel) {
        // Collection follows the lifecycle, and each new state emitted recomposes the screen.
        val uiState by uiState().collectAsStateWithLifecycle()

        // Called before the state switch, so it is part of the composition whatever the state is.
        DisableBackAction()

        // The state is copied into a local because a delegated property cannot be smart-cast, and
        // state.code() and state.message() need the narrowed type.
        when (val state = uiState) {
            is SubmitAmendStandingOrderUiState.Loading -> loadingOverlay()
            is SubmitAmendStandingOrderUiState.Completed -> navigateAway()
            is SubmitAmendStandingOrderUiState.Failed -> {
                // "M009" is the code for a lost connection
                if (state.code() == "M009") {
                    // Only this branch hides the bottom navigation through the scaffold's
                    // withBottomNav = false and supplies an empty top bar. The other error
                    // branches call WithBottomNav(false) directly instead.
                    ScreenScaffold(
                        topBar = {},
                        withBottomNav = false,
                    ) {
                        // Padding is set on the start, top and end edges only, with none at the
                        // bottom. Try again calls the view model's retry.
                        NoInternetErrorScreen(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                            ),
                            tryAgainHandler = ::retry,
                        )
                    }

                    trackScreen(
                        AnalyticsCategory.PAYMENTS,
                        "scheduledpayments",
                        "amendstandingorderplayback",
                        "nointernet",
                    )
                } else {
                    // Any other failure code, for example "E100", ends up on this generic
                    // technical error page.
                    WithBottomNav(false)

                    ErrorInfoScreen(
                        title = stringResource(R.string.payments_error_cant_make_payments_title),
                        description = stringResource(R.string.payments_error_cant_make_payments_body),
                        primaryButtonText = stringResource(R.string.payments_error_cant_make_payments_cta),
                        onPrimaryClick = { dismiss() },
                        secondaryButtonText = stringResource(R.string.payments_error_check_service_status),
                        onSecondaryClick = { openServiceStatus() },
                    )

                    trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "amendstandingorderplayback", "technicalerror")
                }
            }
            is SubmitAmendStandingOrderUiState.SoftRejected -> {
                WithBottomNav(false)
                // A soft rejection shows the message that came with the state as its body, under a
                // success icon, and offers two follow-up actions.
                InformationScreen(
                    imageContent = { successIcon() },
                    title = stringResource(R.string.payments_soft_reject_title),
                    body = state.message(),
                    primaryText = stringResource(R.string.payments_soft_reject_primary_button),
                    secondaryText = stringResource(R.string.payments_soft_reject_secondary_button),
                    onPrimaryClick = { softRejectPrimary() },
                    onSecondaryClick = { softRejectSecondary() },
                )

                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "amendstandingorderplayback", "softreject")
            }
            is SubmitAmendStandingOrderUiState.HardRejected -> {
                WithBottomNav(false)
                // A hard rejection shows its own message with a single button that calls
                // dismiss(). It reuses the cancel scheduled payment strings for the title and the
                // button.
                ErrorInfoScreen(
                    title = stringResource(R.string.cancel_scheduled_payment_error_title),
                    description = state.message(),
                    primaryButtonText = stringResource(R.string.cancel_scheduled_payment_done),
                    onPrimaryClick = { dismiss() },
                )

                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "amendstandingorderplayback", "hardreject")
            }
            is SubmitAmendStandingOrderUiState.PaymentError -> {
                WithBottomNav(false)
                // Three actions are offered here. The primary click's argument is passed straight
                // on to callPaymentError, and the other two clicks call dismiss() and contactUs().
                InformationScreen(
                    imageContent = { errorIcon() },
                    title = stringResource(R.string.cancel_scheduled_payment_error_title),
                    body = stringResource(R.string.cancel_standing_order_payment_error_description),
                    primaryText = stringResource(R.string.cancel_scheduled_payment_error_call),
                    secondaryText = stringResource(R.string.cancel_scheduled_payment_done),
                    tertiaryText = stringResource(R.string.cancel_scheduled_payment_error_contact_us),
                    onPrimaryClick = { callPaymentError(it) },
                    onSecondaryClick = { dismiss() },
                    onTertiaryClick = { contactUs() },
                )

                // This branch is logged with the tag "paymenterror", while the branches above use
                // "nointernet", "technicalerror", "softreject" and "hardreject".
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "amendstandingorderplayback", "paymenterror")
            }
        }
    }
}
