/*
 * Shows the review step of a credit card balance transfer request and the screens that follow it,
 * picking one from the view model's current state. BalanceTransferReviewScreen collects a
 * ReviewState flow and maps each state subtype to one composable, handing it view model method
 * references as callbacks. The review content lists already formatted transfer details, sends
 * Confirm to submitBalanceTransfer and sends Cancel to showDiscardChangesDialog. The loading,
 * success, error and no-internet outcomes are then drawn by the other composables, and every
 * screen except the loading overlay records its own analytics screen name through trackScreen.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import balancetransfer.ui.BalanceTransferItemRow
import co.uk.Nationwide.Mobile.R
import app.ui.compose.BannerType
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.util2.AnalyticsCategory
import app.util2.LocalStringResolver
import app.util2.trackScreen
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.ErrorScreen
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen
import uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer.BalanceTransferReviewViewModel.ReviewState
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog

@Composable
internal fun BalanceTransferReviewScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state rather than creating a new one.
    val balanceTransferReviewViewModel: BalanceTransferReviewViewModel = viewModel()
    // Collection runs only while the lifecycle is at least STARTED, and each new value recomposes
    // this function so the when below picks a new branch.
    val viewState by balanceTransferReviewViewModel.state.collectAsStateWithLifecycle()

    // The delegated value is copied into a local val because Kotlin cannot smart cast a delegated
    // property, and the branches read subtype fields such as title and subtitle.
    when (val state = viewState) {
        is ReviewState.ErrorGenericState -> {
            // onLinkClicked receives the service availability string that ErrorGenericScreen
            // resolves, not a value from the state.
            ErrorGenericScreen(
                onDone = balanceTransferReviewViewModel::onBackToAccountAction,
                onCheckServiceStatus = balanceTransferReviewViewModel::onLinkClicked,
            )
        }

        is ReviewState.ErrorState -> {
            // The subtitle is treated as HTML by BalanceTransferErrorScreen, so it may carry
            // markup.
            BalanceTransferErrorScreen(
                errorTitle = state.title,
                errorBody = state.subtitle,
                onCloseAction = balanceTransferReviewViewModel::onBackToAccountAction,
            )
        }

        is ReviewState.LoadingState -> {
            // Only the overlay is drawn here, with no scaffold and no trackScreen call.
            loadingOverlay()
        }

        is ReviewState.NoInternetState -> {
            // Try again re-runs submitBalanceTransfer, so the confirm request is sent again.
            // Closing calls populateReviewState, which brings the review back instead of leaving
            // the flow.
            ErrorNoInternet(
                onConfirmAction = balanceTransferReviewViewModel::submitBalanceTransfer,
                onCancelAction = balanceTransferReviewViewModel::populateReviewState,
            )
        }

        is ReviewState.ReviewScreenState -> {
            // Cancel does not leave the flow directly; any dialog the state carries in
            // messageModel is drawn at the end of ReviewScreenContent.
            ReviewScreenContent(
                reviewState = state,
                onCancelAction = balanceTransferReviewViewModel::showDiscardChangesDialog,
                onConfirmAction = balanceTransferReviewViewModel::submitBalanceTransfer,
            )
        }

        is ReviewState.SuccessState -> {
            // Closing the success screen uses the same onBackToAccountAction as both error
            // screens.
            BalanceTransferSuccessScreen(
                onCloseAction = balanceTransferReviewViewModel::onBackToAccountAction,
            )
        }
    }
}

/**
 * Reuses the review's title so the user stays in the same flow; unlike the success and error
 * screens it does not call WithBottomNav(false) or DisableBackAction.
 */
@Composable
fun ErrorNoInternet(
    onConfirmAction: () -> Unit,
    onCancelAction: () -> Unit,
) {
    // The close action is the only top-bar exit from this state.
    Screen(
        title = "Request balance transfer",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCancelAction,
        content = {
            NoInternetErrorScreen(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
                tryAgainHandler = onConfirmAction,
            )
        },
    )
    // The extra "nointernet" segment separates this screen name from the plain review name, which
    // stops at "playback".
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "playback",
        "nointernet",
    )
}

@Composable
internal fun ReviewScreenContent(
    reviewState: ReviewState.ReviewScreenState,
    onCancelAction: () -> Unit,
    onConfirmAction: () -> Unit,
) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "playback",
    )

    // Inside the content the details column takes weight(1f) and scrolls on its own, so the Confirm
    // button below it stays in view however long the details are.
    Screen(
        title = "Request balance transfer",
        scrollable = false,
        actions = {
            TextButton(
                onClick = { onCancelAction() },
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = { Text(text = "Cancel") },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                bodyText(
                    text = "Check and confirm this information is correct before continuing. If any of the details are incorrect, you will need to go back and make changes.",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                )
                // Full-width dividers bound the group of rows, while the dividers between rows are
                // inset by 16dp at the start.
                HorizontalDivider()
                // Each endText is a ready-made string from the state and is shown as given; this
                // screen does no formatting or arithmetic.
                BalanceTransferItemRow(
                    title = "Credit card number",
                    endText = reviewState.creditCardNumber,
                )
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                BalanceTransferItemRow(
                    title = "Amount to transfer",
                    endText = reviewState.transferAmount,
                )
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                BalanceTransferItemRow(
                    title = "Interest rate",
                    endText = reviewState.interestRate,
                )
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                BalanceTransferItemRow(
                    title = "Balance transfer fee",
                    endText = reviewState.balanceTransferFee,
                )
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                // totalAmountForTransfer arrives already formatted from the state. The supporting text only
                // describes it as amount plus fee and nothing here adds them up.
                BalanceTransferItemRow(
                    title = "The total amount that will be added to your credit card",
                    subtitle = "Balance transfer amount + balance transfer fee",
                    endText = reviewState.totalAmountForTransfer,
                )
                HorizontalDivider()
                // The INFO banner is inside the scrolling column, so with long details it can
                // scroll out of view while Confirm stays fixed.
                TitledMessage(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 16.dp,
                    ),
                    type = BannerType.INFO,
                    body = "For your security, you will need to authorise this transaction.",
                )
                // The Spacer has no size of its own, so its bottom padding leaves an 8dp gap after
                // the banner at the end of the scroll.
                Spacer(Modifier.padding(bottom = 8.dp))
            }

            primaryButton(
                text = "Confirm",
                onClick = { onConfirmAction() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ),
            )
        },
    )
    // messageModel is nullable; the dialog is drawn only when it is set, and it is emitted after
    // Screen.
    reviewState.messageModel?.let { message -> MessageDialog(message = message) }
}

@Composable
private fun BalanceTransferErrorScreen(
    errorTitle: String,
    errorBody: String,
    onCloseAction: () -> Unit,
) {
    // Hiding the bottom navigation and disabling back leaves the Close button as the on-screen way
    // out of this error.
    WithBottomNav(false)
    DisableBackAction()

    // The body is parsed from HTML into an AnnotatedString so its markup shows as styling rather
    // than as raw tags.
    val errorDescription = errorBody.htmlToAnnotatedString()
    ErrorScreen(
        title = errorTitle,
        description = errorDescription,
        primaryButtonText = "Close",
        onPrimaryClick = { onCloseAction() },
    )

    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "playback",
        "error",
    )
}

@Composable
internal fun BalanceTransferSuccessScreen(
    onCloseAction: () -> Unit,
) {
    // Same bottom navigation and back handling as the error screens, so Back to account is the
    // on-screen way out.
    WithBottomNav(false)
    DisableBackAction()

    // The resolver is read during composition, and lookups by key can return null, which orEmpty
    // turns into an empty body.
    val resolver = LocalStringResolver.current
    InformationScreen(
        icon = ComposableSingletonsBalanceTransferReviewScreenKt.successIconLambda,
        title = "Your balance transfer request has been received",
        primaryText = "Back to account",
        onPrimaryClick = { onCloseAction() },
    ) {
        // The HTML is converted and then only its plain text is kept, so any styling is dropped
        // and surrounding whitespace is trimmed before centring.
        bodyText(
            text = resolver["BACT0465"].orEmpty().htmlToAnnotatedString().text.trim(),
            textAlign = TextAlign.Center,
        )
        // The note banner text gets the same treatment as the body above: HTML stripped to plain
        // text and trimmed.
        TitledMessage(
            modifier = Modifier.padding(vertical = 24.dp),
            type = BannerType.NOTE,
            body = resolver["BACT0466"].orEmpty().htmlToAnnotatedString().text.trim(),
        )
    }
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "success",
    )
}

@Composable
private fun ErrorGenericScreen(
    onDone: () -> Unit,
    onCheckServiceStatus: (String) -> Unit,
) {
    WithBottomNav(false)
    DisableBackAction()
    // Read during composition because stringResource is composable; the click lambda below
    // captures the resolved string.
    val serviceAvailability = stringResource(id = R.string.service_availability)
    ErrorInfoScreen(
        title = "We're sorry…",
        description = "We're currently experiencing a technical problem. Please try again or view our service availability page for more information.",
        primaryButtonText = "Done",
        onPrimaryClick = { onDone() },
        secondaryButtonText = "Check service status",
        // The service availability resource is passed on, not the clicked value
        onSecondaryClick = { onCheckServiceStatus(serviceAvailability) },
    )

    // "technicalerror" separates this generic failure from the "error" name that
    // BalanceTransferErrorScreen records.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "playback",
        "technicalerror",
    )
}
