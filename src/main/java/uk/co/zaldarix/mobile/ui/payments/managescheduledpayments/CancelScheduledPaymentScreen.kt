/*
 * Shows the cancel-scheduled-payment flow by collecting the view model's UiState and drawing one
 * full-screen layout for each state: loading, success, error, soft reject, failure or contact
 * required. Every button routes back to a view model method, such as confirm, onDoneButtonAction,
 * goBack, call, contactUs or checkStatus, so the view model decides what happens next and this
 * screen only redraws when a new state arrives. Success content goes to a private helper that
 * shows either a paragraph or a bullet list.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.BodyText
import app.ui.compose.BulletPoint
import app.ui.compose.LoadingOverlay
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.InformationScreen
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.ui.screens.NoInternetErrorScreen

@Composable
fun CancelScheduledPaymentScreen(model: CancelScheduledPaymentViewModel = viewModel()) {
    // The delegated state is read on every recomposition, and lifecycle-aware collection pauses
    // while the screen is not active.
    val state by model.uiState.collectAsStateWithLifecycle()
    DisableBackAction()

    // Binding the state to a local val lets each branch smart-cast it and read its fields; a
    // delegated property cannot be smart-cast.
    when (val currentState = state) {
        is CancelScheduledPaymentViewModel.UiState.Loading -> {
            // An empty Screen keeps the usual title while work runs, and the no-op handler makes
            // navigation taps do nothing during loading.
            Screen(
                title = stringResource(id = R.string.scheduled_payment_info_title),
                onNavigationClick = NavHandlers.noOpNavHandler(),
                scrollable = false
            ) {}
            // The overlay is emitted after the empty frame, and this is the only branch that does
            // not call WithBottomNav(false).
            LoadingOverlay()
        }

        is CancelScheduledPaymentViewModel.UiState.Success -> {
            WithBottomNav(false)
            CancelScheduledPaymentSuccessContent(
                headline = currentState.headline,
                infoText = currentState.infoText,
                bulletPoints = currentState.bulletPoints,
                onFinish = model::onDoneButtonAction
            )
        }

        is CancelScheduledPaymentViewModel.UiState.Error -> {
            // M009 is shown as a no-internet error with a retry
            if (currentState.code == "M009") {
                Screen(
                    title = stringResource(R.string.scheduled_payment_info_title),
                    onNavigationClick = { model.goBack() },
                    scrollable = false
                ) {
                    // The retry lambda calls confirm() again instead of leaving the screen, so the
                    // user can repeat the request once they are back online.
                    NoInternetErrorScreen(modifier = Modifier.padding(top = 16.dp, start = 16.dp, end = 16.dp)) {
                        model.confirm()
                    }
                }
            } else {
                // Can't make payments screen
                WithBottomNav(false)
                // Any error code other than the one above lands here: the primary button ends the
                // flow through onDoneButtonAction, and the secondary button opens the service
                // status check.
                ErrorInfoScreen(
                    title = stringResource(R.string.payments_error_cant_make_payments_title),
                    description = stringResource(R.string.payments_error_cant_make_payments_body),
                    primaryButtonText = stringResource(R.string.payments_error_cant_make_payments_cta),
                    onPrimaryClick = { model.onDoneButtonAction() },

                    secondaryButtonText = stringResource(R.string.payments_error_check_service_status),
                    onSecondaryClick = { model.checkStatus() }
                )
            }
        }

        is CancelScheduledPaymentViewModel.UiState.SoftReject -> {
            WithBottomNav(false)
            // The body text comes from the state's message, and the view model decides what each
            // of the two buttons means.
            InformationScreen(
                title = stringResource(id = R.string.payments_soft_reject_title),
                body = currentState.message,
                primaryText = stringResource(id = R.string.payments_soft_reject_primary_button),
                secondaryText = stringResource(id = R.string.payments_soft_reject_secondary_button),
                onPrimaryClick = { model.primaryAction() },
                onSecondaryClick = { model.secondaryAction() },
                imageContent = { Icon(Icons.Filled.Warning, contentDescription = null) },
            )
        }

        is CancelScheduledPaymentViewModel.UiState.Failure -> {
            WithBottomNav(false)
            // A failure offers only one exit: its message plus a single done button.
            ErrorInfoScreen(
                title = stringResource(R.string.cancel_scheduled_payment_error_title),
                description = currentState.message,
                primaryButtonText = stringResource(R.string.cancel_scheduled_payment_done),
                onPrimaryClick = { model.onDoneButtonAction() }
            )
        }

        is CancelScheduledPaymentViewModel.UiState.ContactRequired -> {
            WithBottomNav(false)
            // The primary click hands its lambda argument straight to model.call, so the value
            // comes from InformationScreen. The screen also offers done and contact-us exits.
            InformationScreen(
                title = stringResource(R.string.cancel_scheduled_payment_error_title),
                body = currentState.message,
                primaryText = stringResource(R.string.cancel_scheduled_payment_error_call),
                onPrimaryClick = { model.call(it) },
                imageContent = { Icon(Icons.Filled.Warning, contentDescription = null) },
                secondaryText = stringResource(R.string.cancel_scheduled_payment_done),
                onSecondaryClick = { model.onDoneButtonAction() },
                tertiaryText = stringResource(R.string.cancel_scheduled_payment_error_contact_us),
                onTertiaryClick = { model.contactUs() }
            )
        }
    }
}

/**
 * Draws the success layout: a check icon, the headline, a done button that calls onFinish, and
 * body content.
 */
@Composable
private fun CancelScheduledPaymentSuccessContent(
    headline: String,
    infoText: String?,
    bulletPoints: List<String>?,
    onFinish: () -> Unit
) {
    // infoText takes priority. BodyText returns Unit, so `infoText?.let` gives null only when
    // infoText is null, and only then are bullets drawn. For example, infoText "Cancelled" with
    // bullets [a, b] shows just "Cancelled". With both null, the body is empty, and each bullet
    // gets full width and 16dp top spacing.
    InformationScreenLayout(
        title = headline,
        imageContent = { Icon(Icons.Filled.CheckCircle, contentDescription = null) },
        primaryText = stringResource(id = R.string.cancel_scheduled_payment_done),
        onPrimaryClick = { onFinish() },
        content = {
            infoText?.let {
                BodyText(
                    text = it,
                    textAlign = TextAlign.Center,
                )
            } ?: bulletPoints?.let { points: List<String> ->
                points.forEach { bulletPoint: String ->
                    BulletPoint(
                        text = bulletPoint,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                    )
                }
            }
        }
    )
}
