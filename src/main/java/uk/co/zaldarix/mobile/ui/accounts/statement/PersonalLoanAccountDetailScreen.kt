/*
 * Shows a personal loan account's details from the state of PersonalLoanAccountDetailViewModel.
 * The entry composable collects that state and picks one of four views: a loading overlay, a
 * no-internet screen wired to the view model's retry, a full technical error screen, or the
 * content. The content shows a tappable summary card that routes to the view model's account info
 * navigation, then quick actions, then grouped detail rows. Each detail row is merged into one
 * accessibility node that announces only its value's description.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose.sectionHeaderText
import app.ui.compose2.DisableBackAction
import app.ui.error.ErrorMessageModel
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen as NoInternetErrorContent
import app.quickactions2.AccountDetailQuickActions
import app.quickactions2.QuickActionItem
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.util3.describeAccount
import app.util3.formatSplitValue
import quabevio.DetailedAccountCardTile as detailedAccountCardTile
import compose.AccountBalance
import items.PersonalLoanDetailItem

/**
 * Main screen for personal loan account details
 */
@Composable
fun PersonalLoanAccountDetailScreen() {
    // Page view
    trackScreen(AnalyticsCategory.ACCOUNTS, "accountdetails", "loansaccountsdetails")

    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recomposition
    // keeps the same view model and its state.
    val viewModel = viewModel<PersonalLoanAccountDetailViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so the screen only reacts to updates
    // while visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The branches are checked in order, so a loading state wins over noInternet, and both win
    // over any error.
    when {
        state.isLoading -> loadingOverlay(message = "Loading...")
        state.noInternet -> NoInternetErrorScreen(viewModel::retry)
        else -> {
            // A non-null error replaces the whole content, so accountDetails and the row lists are
            // only read when there is no error.
            if (state.error != null) TechnicalFullErrorScreen(errorMessageModel = state.error!!) else PersonalLoanAccountDetailScreenContent(
                accountDetails = state.accountDetails,
                quickActions = state.quickActions,
                detailedRows = state.detailedRows,
                onMoreInfoTapped = viewModel::navigateToAccountInfo,
            )
        }
    }
}

@Composable
private fun PersonalLoanAccountDetailScreenContent(
    accountDetails: PersonalLoanAccountDetailViewModel.AccountDetails,
    quickActions: List<QuickActionItem>,
    detailedRows: List<PersonalLoanDetailItem>,
    onMoreInfoTapped: () -> Unit,
) {
    // The account number is shown through formatSplitValue(true), and its spoken form comes from
    // describeAccount using the current Context.
    Screen(
        title = accountDetails.accountName,
        accountBalance = AccountBalance(
            text = accountDetails.accountNumber.formatSplitValue(true),
            description = accountDetails.accountNumber.describeAccount(LocalContext.current)
        )
    ){
        // Padding is applied before clickable, so the 16dp side margins are not part of the tap
        // area; any tap on the card calls onMoreInfoTapped.
        Card(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp
                )
                .clickable(role = Role.Button, onClick = { onMoreInfoTapped() }),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = ColorTokens.palettePlaqueBlue10,
            ),
            content = {
                detailedAccountCardTile(
                    accountName = accountDetails.accountName,
                    balance = accountDetails.balance,
                    subtitle = "Outstanding loan amount",
                    footer = accountDetails.aprInfo
                )
            }
        )
        AccountDetailQuickActions(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp
            ),
            actions = quickActions
        )
        // Each item draws a header, a divider, its sections, a closing divider and a 16dp gap; an
        // empty list leaves only the card and quick actions.
        detailedRows.forEach {
            sectionHeaderText(
                text = it.header,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            )
            HorizontalDivider()
            it.sections.ForEachWithDivider { section ->
                DetailedRow(title = section.title, value = section.value)
            }
            HorizontalDivider()
            // The spacer has no size of its own, so the bottom padding alone gives it its 16dp
            // height.
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }
    }
}

/**
 * The title takes 60% of the row's inner width and SpaceBetween pushes the value to the end; for a
 * 360dp row, 32dp of padding leaves 328dp, so the title gets about 197dp.
 */
@Composable
fun DetailedRow(title: String, value: AccountBalance) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .semantics(mergeDescendants = true) {}
            // The row is read as one element using the value's description
            .clearAndSetSemantics {
                // The tag is built from the title, so two rows with the same title share a tag.
                testTag = "DetailedRow_$title"
                // Screen readers hear only this description; the title text is cleared with the
                // other child semantics.
                contentDescription = value.description
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(0.6f),
            color = ColorTokens.textText,
            style = AppTypography.bodyMedium
        )
        Text(
            text = value.text,
            modifier = Modifier.padding(start = 4.dp),
            color = ColorTokens.textText,
            style = AppTypography.bodyMedium
        )
    }
}

/**
 * Back handling is disabled and the bottom navigation hidden before the error is drawn, leaving no
 * way off the screen except through the error content itself.
 */
@Composable
fun TechnicalFullErrorScreen(errorMessageModel: ErrorMessageModel) {
    DisableBackAction()
    WithBottomNav(false)
    ErrorMessageScreen(errorMessageModel)
}

@Composable
private fun NoInternetErrorScreen(onRetry: () -> Unit) {
    // The back button and scrolling are turned off, and the retry action is passed straight to the
    // shared no-internet content.
    Screen(showBackButton = false, scrollable = false) {
        NoInternetErrorContent(tryAgainHandler = onRetry)
    }
}
