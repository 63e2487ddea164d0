/*
 * Renders the same destination-account choice in Compose. It reads the view model's state with
 * lifecycle-aware collection and shows a loading overlay, a list of account cards with an optional
 * message dialog, a no-internet screen with retry, or an error screen with the bottom navigation
 * hidden. The card list is a LazyColumn with 16dp spacers, and analytics tracking is requested
 * only from the success branch.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.sectionHeaderText
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import payment.PaymentAccountCardItem
import payments.PaymentAccountCard as accountCard
import app.ui.compose.loadingOverlay

@Composable
fun SelectDestinationAccountScreen() {
    val viewModel = viewModel<SelectDestinationAccountViewModel>()
    val viewState by viewModel.stateFlow.collectAsStateWithLifecycle()
    when (val state = viewState) {
        SelectDestinationAccountViewModel.ViewState.Loading -> loadingOverlay("Loading...")
        is SelectDestinationAccountViewModel.ViewState.Success -> {
            // Cancel always passes true, so this screen's cancel is handled as if it were the
            // entry point.
            DestinationAccountScreenContent(state.accountList, onCancel = { viewModel.onCancelAction(true) })
            // The dialog appears only when the success state carries a non-null message model.
            state.messageModel?.let { MessageDialog(it) }
            trackScreen(
                AnalyticsCategory.PAYMENTS,
                "makepayment",
                "choosetransferpayee"
            )
        }
        SelectDestinationAccountViewModel.ViewState.NoInternet ->
            ErrorNoInternet(viewModel::retry)
        is SelectDestinationAccountViewModel.ViewState.Error -> {
            // Only the error branch hides the bottom navigation.
            WithBottomNav(visible = false)
            ErrorMessageScreen(errorMessageModel = state.errorMessageModel)
        }
    }
}

@Composable
private fun DestinationAccountScreenContent(
    accountsList: List<PaymentAccountCardItem>?,
    onCancel: () -> Unit
) {
    Screen(
        title = "Choose payee",
        navigationIcon = {
            TextButton(
                onClick = onCancel,
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                Text(text = "Cancel")
            }
        },
    ) {
        AccountList(accountsList)
    }
}

@Composable
private fun AccountList(accountsList: List<PaymentAccountCardItem>?) {
    // A null list draws nothing, leaving just the title and the Cancel button. An empty list still
    // draws the leading spacer.
    accountsList?.let {
        // Keeps the scroll position across recompositions.
        val lazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            state = lazyListState
        ) {
            addAccountItems(accountsList)
        }
    }
}

private fun LazyListScope.addAccountItems(
    accountsList: List<PaymentAccountCardItem>
) {
    // There is one leading spacer and then one spacer after each card. Three accounts therefore
    // give four 16dp gaps, with space above the first card and below the last.
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }

    items(accountsList) { payment ->
        with(payment) {
            // Arguments are positional, so their order must match the card's parameters. Each item
            // supplies its own click handler.
            accountCard(
                accountDescription,
                accountCurrencyAndBalance,
                accountSortCodeAndNumber,
                badgeName,
                disabled,
                onPaymentAccountClick
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun ErrorNoInternet(onTryAgain: () -> Unit) {
    Screen(
        title = "Choose payee"
    ) {
        // Padding is set on the start, top and end only, so no padding is added at the bottom.
        val modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
        NoInternetErrorScreen(modifier, onTryAgain)
    }
}

@Composable
private fun RowScope.CancelButton() {
    Text(
        text = "Cancel",
        color = ColorTokens.textInteraction,
        style = AppTypography.titleSmall
    )
}

@Composable
private fun LazyItemScope.ToLabelItem() {
    // The 4dp spacer plus the header's 12dp top padding put 16dp above the "To" text, and another
    // 12dp sits below it.
    Spacer(
        modifier = Modifier
            .height(4.dp)
    )
    sectionHeaderText(
        text = "To",
        modifier = Modifier.padding(vertical = 12.dp)
    )
}
