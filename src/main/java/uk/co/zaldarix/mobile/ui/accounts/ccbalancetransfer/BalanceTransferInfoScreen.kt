/*
 * Shows the balance transfer information screen by collecting the view model's UiState and picking
 * one view per state: a loading overlay, an error screen, a no-internet screen with retry, or the
 * offer content. Each error and content view reports its own analytics screen name. The Success
 * state supplies the maximum amount, and the view model's callbacks handle back and continue.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.LocalStringResolver
import app.util2.trackScreen
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.TitledMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen
import uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer.BalanceTransferInfoViewModel.UiState

@Composable
fun BalanceTransferInfoScreen() {
    val viewModel: BalanceTransferInfoViewModel = viewModel()
    // Collecting with lifecycle awareness stops updates while the screen is not at least started,
    // and every new state recomposes the when below.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value

    when (uiState) {
        is UiState.Loading -> loadingOverlay("Loading...")
        is UiState.Error -> {
            trackScreen(
                AnalyticsCategory.ACCOUNTS,
                "requestbalancetransfer",
                "info",
                "error"
            )
            // Hides the bottom navigation for the error view, as the no-internet screen does with
            // withBottomNav = false.
            WithBottomNav(false)
            ErrorMessageScreen(uiState.errorMessageModel)
        }
        is UiState.NoInternet -> ErrorNoInternet(viewModel::loadOffer)
        is UiState.Success -> BalanceTransferInfoScreenContent(uiState.maxTransferAmount, viewModel::onBackAction, viewModel::openBalanceTransferScreen)
    }
}

@Composable
private fun ErrorNoInternet(retry: () -> Unit) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "info",
        "nointernet"
    )
    Screen(
        title = "Request balance transfer",
        withBottomNav = false,
        showBackButton = false
    ) {
        NoInternetErrorScreen(Modifier.padding(16.dp, 16.dp, 16.dp), { retry() })
    }
}

/**
 * Analytics uses the same category and path as the error screens, minus the trailing state label.
 */
@Composable
internal fun BalanceTransferInfoScreenContent(
    maxTransferAmount: String,
    onBack: () -> Unit,
    openBalanceTransferScreen: () -> Unit,
) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "requestbalancetransfer",
        "info"
    )
    val strings = LocalStringResolver.current
    Screen(
        title = "Request balance transfer",
        onBack = onBack
    ) {
        Spacer(Modifier.height(16.dp))

        TitledMessage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            type = BannerType.INFO,
            body = "The most you can transfer is $maxTransferAmount"
        )

        Spacer(Modifier.height(16.dp))

        bodyText(
            text = strings["BACT0454"].orEmpty().htmlToAnnotatedString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )

        TitledAnnotatedMessage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            type = BannerType.INFO,
            body = strings["BACT0773"].orEmpty().htmlToAnnotatedString(),
        )

        // The weighted spacer takes the leftover height, which pushes the Continue button to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))

        primaryButton(
            "Continue",
            onClick = { openBalanceTransferScreen() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}
