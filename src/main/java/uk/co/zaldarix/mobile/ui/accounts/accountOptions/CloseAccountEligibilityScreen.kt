/*
 * Shows whether an account can be closed, driven by the view model's state flow.
 * CloseAccountEligibilityScreen collects that state and shows a loading overlay while loading. For
 * every other state it hands the state and the view model's methods, as callbacks, to
 * CloseAccountEligibilityScreenContent. The content composable maps each state to an information
 * or error screen and sends one analytics screen event each time the shown state changes.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.InformationIllustration
import app.ui.compose.Screen
import app.ui.compose.WarningIllustration
import app.ui.compose.loadingOverlay
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen
import uk.co.zaldarix.mobile.ui.accounts.accountOptions.CloseAccountEligibilityViewModel.CloseAccountState

/**
 * Category used for every screen event sent from this screen.
 */
private val accountCategory = AnalyticsCategory.ACCOUNTS

@Composable
public fun CloseAccountEligibilityScreen() {
    // viewModel() returns the same instance across recompositions for the current owner.
    val viewModel: CloseAccountEligibilityViewModel = viewModel()
    // Collection pauses while the lifecycle is below started, and each new state triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    if (uiState == CloseAccountState.LoadingState) {
        loadingOverlay()
    } else {
        // The content takes only the state and lambdas, so it holds no reference to the view
        // model.
        CloseAccountEligibilityScreenContent(
            state = uiState,
            onDoneClick = viewModel::isNavigatorReady,
            onLoginToInternetBankClick = viewModel::openIdentifyCustomer,
            onCheckServiceStatusClick = viewModel::openServiceStatus,
            onRetryClick = viewModel::loadEligibility
        )
    }
}

@Composable
internal fun CloseAccountEligibilityScreenContent(
    state: CloseAccountState,
    onDoneClick: () -> Unit,
    onLoginToInternetBankClick: () -> Unit,
    onCheckServiceStatusClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    // The analytics label for each state; this when is an expression, so LoadingState must be
    // covered and yields null, which skips tracking.
    val dialogId: String? = when (state) {
        CloseAccountState.NotClosableState -> "noteligible"
        CloseAccountState.NegativeBalanceState -> "negativebalance"
        CloseAccountState.UnavailableState -> "nointernet"
        CloseAccountState.GenericErrorState -> "technicalerror"
        CloseAccountState.LoadingState -> null
    }
    // Remembered across recompositions and starting at null, so the first non-loading state is
    // always tracked. For example, NotClosableState sends "noteligible" once, a recomposition with
    // the same state sends nothing, and a later GenericErrorState sends "technicalerror".
    var lastDialogId by remember { mutableStateOf<String?>(null) }
    if (dialogId != null) {
        if (lastDialogId != dialogId) {
            trackScreen(
                accountCategory,
                "closeaccount",
                dialogId
            )
            lastDialogId = dialogId
        }
    }
    Screen(
        title = "Close account",
        content = {
            when (state) {
                CloseAccountState.NotClosableState ->
                    InformationScreen(
                        imageContent = { InformationIllustration() },
                        title = "This account can't be closed in the app",
                        body = "You can still close this account in the internet bank. Or if you prefer, you can call us or visit us in branch.",
                        primaryText = "Login to Internet Bank",
                        onPrimaryClick = { onLoginToInternetBankClick() }
                    )

                CloseAccountState.NegativeBalanceState ->
                    InformationScreen(
                        imageContent = { WarningIllustration() },
                        title = "The current balance on the account is negative.",
                        body = "Before closing your account, please pay in enough to bring it back to a positive balance.",
                        primaryText = "Done",
                        onPrimaryClick = { onDoneClick() }
                    )

                // Retry calls loadEligibility on the view model again.
                CloseAccountState.UnavailableState ->
                    NoInternetErrorScreen(
                        tryAgainHandler = onRetryClick
                    )

                // Done reuses the same callback as the negative-balance screen.
                CloseAccountState.GenericErrorState ->
                    ErrorInfoScreen(
                        title = "We're sorry…",
                        description = "We're currently experiencing a technical problem. Please try again or view our service availability page for more information.",
                        primaryButtonText = "Done",
                        onPrimaryClick = { onDoneClick() },
                        secondaryButtonText = "Check service status",
                        onSecondaryClick = { onCheckServiceStatusClick() }
                    )

                // Empty because the caller draws the loading overlay instead of this content.
                CloseAccountState.LoadingState -> {}
            }
        }
    )
}
