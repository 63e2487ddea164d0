/*
 * Shows the screen for choosing the account a payment is taken from, driven by a view model's UI
 * state. PaymentSourceAccountScreen collects that state with lifecycle awareness and shows one of
 * four branches: a loading overlay, the account list, a no-internet screen, or an error screen.
 * The retry on the no-internet screen calls back into the view model to reload accounts. The list
 * and no-internet branches are drawn inside the same untitled-back-button "Choose account" screen
 * frame.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import payment.PaymentAccountCardItem
import payments.PaymentAccountCard
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen

@Composable
fun PaymentSourceAccountScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same view
    // model and its state survive recomposition and configuration changes.
    val paymentSourceAccountViewModel: PaymentSourceAccountViewModel = viewModel()
    val uiState by paymentSourceAccountViewModel.uiState.collectAsStateWithLifecycle()

    // Binding the delegated state to a local val lets each branch smart-cast it and read that
    // subtype's fields.
    when (val state = uiState) {
        is PaymentSourceAccountViewModel.UiState.Loading -> {
            loadingOverlay(
                message = "Loading..."
            )
        }
        is PaymentSourceAccountViewModel.UiState.Success -> {
            PaymentSourceAccountScreenContent(
                state.accountList
            )
            // Screen tracking sits inside the Success branch, so it is only reached once the
            // account list has loaded.
            trackScreen(
                AnalyticsCategory.PAYMENTS,
                "makepayment",
                "chooseaccount"
            )
        }
        is PaymentSourceAccountViewModel.UiState.NoInternet -> {
            // The view model's reloadAccounts is passed as a function reference, so tapping try
            // again triggers the reload on the view model.
            ErrorNoInternet(paymentSourceAccountViewModel::reloadAccounts)
        }
        is PaymentSourceAccountViewModel.UiState.Error -> {
            WithBottomNav(false)
            ErrorMessageScreen(
                errorMessageModel = state.errorMessageModel
            )
        }
    }
}

@Composable
fun PaymentSourceAccountScreenContent(accountList: List<PaymentAccountCardItem>?) {
    Screen(
        title = "Choose account",
        showBackButton = false,
        scrollable = false,
    ) {
        // A null list still draws the title bar but leaves the body empty.
        accountList?.let { list ->
            val listState = rememberLazyListState()

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                state = listState,
            ) {
                item {
                }

                // Each card takes its click handler from its own item, so what a tap does is set
                // wherever the items are built.
                items(list) { account ->
                    PaymentAccountCard(
                        accountDescription = account.accountDescription,
                        accountCurrencyAndBalance = account.accountCurrencyAndBalance,
                        accountSortCodeAndNumber = account.accountSortCodeAndNumber,
                        accountSubtitle = account.badgeName,
                        highlighted = account.disabled,
                        onClick = account.onPaymentAccountClick,
                    )
                    // The spacer follows every card, including the last one.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}

@Composable
fun ErrorNoInternet(onClickReload: () -> Unit) {
    Screen(
        title = "Choose account",
        showBackButton = false,
        scrollable = false,
    ) {
        NoInternetErrorScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = onClickReload
        )
    }
}
