/*
 * Renders the delete-payee soft-reject flow by mapping each view-model state to one screen: a
 * loading overlay, the soft-reject prompt, error screens, a hard-reject error, or navigation
 * onward on success. Every button calls straight back into the view model, which is expected to
 * emit the next state into the same flow. A one-time effect asks the model to show the soft reject
 * when the screen enters composition.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay

import app.ui.compose2.DisableBackAction

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSoftRejectViewModel.ViewState

@Composable
fun DeletePayeeSoftRejectScreen(
    model: DeletePayeeSoftRejectViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below started, so state emitted in the background
    // is only seen on return.
    val uiState by model.getStateFlow().collectAsStateWithLifecycle()

    // Resolved here because stringResource is composable and cannot be called inside the tertiary
    // click lambda below.
    val deletePayeeErrorHelpUrl = stringResource(R.string.delete_payee_error_help_url)

    when (val state = uiState) {
        is ViewState.Loading -> loadingOverlay("")
        is ViewState.LoadInitialScreen -> {
            // A message from the model may carry HTML, so it is flattened to plain text; only a
            // null message falls back to the default description, while an empty one gives an
            // empty body.
            val errorDescription =
                state.errorMsg?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() }
                    ?: stringResource(R.string.delete_payee_soft_reject_error_description)
            // Hiding the bottom bar and disabling back leaves the two buttons as the only way out
            // of this prompt.
            WithBottomNav(false)
            DisableBackAction()
            InformationScreen(
                imageContent = ComposableSingletonsDeletePayeeSoftRejectScreenKt.informationErrorIcon,
                title = stringResource(R.string.delete_payee_soft_reject_error_title),
                body = errorDescription,
                primaryText = stringResource(R.string.delete_payee_soft_reject_error_primary_button),
                secondaryText = stringResource(R.string.delete_payee_soft_reject_error_secondary_button),
                onPrimaryClick = { model.onAcceptClicked() },
                onSecondaryClick = { model.confirmCancelAndExit() },
            )
        }

        is ViewState.Error -> {
            when (state.code) {
                // This error code leads back to the payee details instead of the error page
                "M009" -> {
                    // The payee details title wraps no-internet content whose retry re-submits the
                    // soft-reject acceptance.
                    Screen(
                        title = stringResource(R.string.payments_payee_details),
                        onNavigationClick = model::onBackPressed,
                        scrollable = false,
                        content = {
                            PayeeDetailsContent(model)
                        }
                    )
                }

                else -> {
                    WithBottomNav(false)
                    DisableBackAction()
                    InformationScreen(
                        imageContent = ComposableSingletonsDeletePayeeSoftRejectScreenKt.secondaryInformationErrorIcon,
                        title = stringResource(R.string.delete_payee_error_title),
                        body = stringResource(R.string.delete_payee_error_description),
                        primaryText = stringResource(R.string.delete_payee_error_call),
                        secondaryText = stringResource(R.string.delete_payee_error_done),
                        tertiaryText = stringResource(R.string.delete_payee_error_contact_us),
                        onPrimaryClick = model::callPhoneNumber,
                        onSecondaryClick = { model.navigateBackToSavedPayees() },
                        onTertiaryClick = { model.openUrl(deletePayeeErrorHelpUrl) },
                    )
                }
            }
        }

        is ViewState.Success ->
            if (state.action == BusinessProcessCommand.Next) {
                // Keyed on the state so navigation runs once per distinct Success value rather
                // than on every recomposition; a Success with any other action draws nothing.
                LaunchedEffect(state) {
                    model.navigateToSuccess()
                }
            }

        is ViewState.HardReject -> {
            DisableBackAction()
            // Same HTML flattening and null fallback as the soft-reject prompt, with the
            // hard-reject default text.
            val errorDescription = state.hardRejectMsg?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() }
                ?: stringResource(R.string.delete_payee_hard_reject_error_description)
            ErrorInfoScreen(
                title = stringResource(R.string.delete_payee_error_title),
                description = errorDescription,
                primaryButtonText = stringResource(R.string.delete_payee_error_done),
                onPrimaryClick = { model.navigateBackToSavedPayees() },
            )
        }
    }

    // Keyed on Unit so showSoftReject runs once per entry into composition, not again when the
    // state changes.
    LaunchedEffect(Unit) {
        model.showSoftReject()
    }
}

/**
 * Padded 16dp at the start, end and top with none at the bottom; retry is wired to
 * acceptSoftReject.
 */
@Composable
private fun PayeeDetailsContent(model: DeletePayeeSoftRejectViewModel) =
    NoInternetErrorScreen(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            top = 16.dp,
            bottom = 0.dp
        ),
        tryAgainHandler = model::acceptSoftReject
    )
