/*
 * Shows a list of accounts on a screen titled Home, with a greeting header and a Log out action.
 * SanctionedAccountListScreen gets a view model, collects its UI state and passes the greeting and
 * account items to SanctionedAccountListContent, which holds no state. While the state reports
 * loading, it also draws a loading overlay. The content builds a Screen without bottom navigation.
 * That Screen has a single Log out action wired to the view model's navigateBack, and a LazyColumn
 * that picks how to draw each row from the item's subtype. Keeping the content free of view model
 * access lets it be driven directly with plain values.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import quabevio.StandardAccountCardDetail as standardAccountCardDetail
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.accounts.overview.AccountOverviewItem
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun SanctionedAccountListScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model instead of creating a new one.
    val viewModel: SanctionedAccountListViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new emitted state
    // recomposes this function with fresh greeting and item values.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val greeting = uiState.greeting
    val accountItems = uiState.accountItems

    // onBack is left at its default no-op, so the Log out button is the only path wired to
    // navigateBack here.
    SanctionedAccountListContent(
        greeting = greeting,
        accounts = accountItems,
        onLogout = viewModel::navigateBack
    )

    // The overlay is emitted after the content so it draws on top of it. When loading is false,
    // nothing extra is added.
    uiState.apply {
        if (loading) {
            loadingOverlay()
        }
    }
}

@Composable
internal fun SanctionedAccountListContent(
    onBack: (() -> Unit) = {},
    greeting: String,
    accounts: List<AccountOverviewItem>,
    onLogout: () -> Unit
) {
    // The false here matches the withBottomNav = false passed to Screen just below.
    WithBottomNav(false)
    Screen(
        withBottomNav = false,
        title = "Home",
        // The LazyColumn scrolls the list itself.
        scrollable = false,
        onBack = onBack,
        actions = {
            TextButton(
                onClick = onLogout,
                modifier = Modifier.padding(horizontal = 8.dp),
                content = { Text("Log out") }
            )
        },
        content = {
            LazyColumn(
                state = rememberLazyListState(),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                content = {
                    item {
                        // The greeting, divider and spacers sit in one leading item, so they
                        // scroll away together with the account rows as a single block.
                        bodyText(greeting)
                        Spacer(Modifier.height(12.dp))
                        HorizontalDivider()
                        Spacer(Modifier.height(12.dp))
                    }

                    items(items = accounts, key = null, contentType = { null }) { accountOverviewItem ->
                        when(accountOverviewItem) {
                            is AccountOverviewItem.NoAccountsUiItem -> {
                                // Rows are given no key, so they are tracked by list position. A
                                // NoAccountsUiItem draws the empty-state screen in place of cards.
                                NoAccountsScreen()
                                Spacer(Modifier.height(16.dp))
                            }
                            is AccountOverviewItem.AccountCardUiItem -> {
                                // Cards here are always drawn with the balance shown.
                                Card(
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(16.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = ColorTokens.neutralBackgroundInactive
                                    ),
                                    content = {
                                        standardAccountCardDetail(
                                            accountDescription = accountOverviewItem.accountDescription,
                                            accountCurrencyAndBalance = accountOverviewItem
                                                .accountCurrencyAndBalance,
                                            accountSortCodeAndNumber = accountOverviewItem.accountSortCodeAndNumber,
                                            isNew = accountOverviewItem.isNew,
                                            badge = accountOverviewItem.disabledBadge,
                                            balanceHidden = false
                                        )
                                    }
                                )
                                // Every row type adds its own 16 dp spacer after itself, so the
                                // gap between rows comes from the row above rather than from list
                                // spacing. The last row also leaves a trailing gap.
                                Spacer(Modifier.height(16.dp))
                            }
                            is AccountOverviewItem.LastLoginUiItem -> {
                                // lastLogin is inserted into the text as it comes from the item,
                                // with no formatting applied here.
                                Text(
                                    text = "Last app log in: ${accountOverviewItem.lastLogin}",
                                    modifier = Modifier.fillMaxWidth(),
                                    style = AppTypography.bodyMedium,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(Modifier.height(16.dp))
                            }
                            is AccountOverviewItem.ServiceMessageUiItem -> {
                                // The description is converted from HTML to an annotated string
                                // before display. The test tag lets UI tests locate this banner.
                                TitledAnnotatedMessage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .testTag("service_message_test_tag"),
                                    type = BannerType.NOTE,
                                    title = accountOverviewItem.title,
                                    body = accountOverviewItem
                                        .description.htmlToAnnotatedString()
                                )
                                // AccountOverviewItem subtypes not matched above fall to the empty
                                // else branch and draw nothing, not even a spacer.
                                Spacer(Modifier.height(16.dp))
                            }
                            else -> {}
                        }
                    }
                }
            )
        }
    )
}
