/*
 * Renders the mortgage account detail screen. The entry composable gets the view model and
 * collects its state in step with the lifecycle. It then shows either a loading overlay or the
 * stateless content composable, which receives the account details and the navigation callback.
 * The content builds the header from the account number and name, then draws one tappable card
 * whose tile shows the balance and its date.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import quabevio.DetailedAccountCardTile as detailedAccountCardTile
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import compose.AccountBalance
import app.util3.describeAccount
import app.util3.formatSplitValue
import app.theme.ColorTokens
import uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountDetailViewModel.AccountDetails

@Composable
fun MortgageAccountDetailScreen() {
    val model = viewModel<MortgageAccountDetailViewModel>()
    val state by model.state.collectAsStateWithLifecycle()
    if (state.isLoading) {
        loadingOverlay("Loading...")
        // Returning early means the content is not composed at all while loading, so the account
        // details are only read once loading has finished.
        return
    }

    // The content takes plain values and a lambda, which is how the preview object renders it
    // without a view model.
    MortgageAccountDetailScreenContent(state.accountDetails, model::navigateToAccountInfo)
}

@Composable
fun MortgageAccountDetailScreenContent(
    accountDetails: AccountDetails,
    onMoreInfoTapped: () -> Unit
) {
    Screen(
        title = accountDetails.accountNumber,
        accountBalance = AccountBalance(
            text = accountDetails.accountName.formatSplitValue(true),
            description = accountDetails.accountName.describeAccount(
                LocalContext.current
            )
        )
    ) {
        val shape = RoundedCornerShape(8.dp)
        val colors = CardDefaults.cardColors(
            containerColor = ColorTokens.palettePlaqueBlue10,
        )
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(
                    role = Role.Button,
                    onClick = { onMoreInfoTapped() }
                ),
            shape = shape,
            colors = colors
        ) {
            // accountNumber is passed as the tile's accountName argument, so the tile shows the
            // same number that the screen title uses.
            detailedAccountCardTile(
                accountName = accountDetails.accountNumber,
                balance = accountDetails.balance,
                subtitle = "Balance on ${accountDetails.balanceOnDate}"
            )
        }
    }
}
