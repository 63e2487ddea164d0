/*
 * Shows the quick-balance screen by collecting the view model's state and drawing one composable
 * for each state: a loading overlay, an opt-in introduction, a no-accounts message, a no-internet
 * error, an expired-login message and the grouped account list. Each state's composable records
 * its own analytics screen view under the "braravio" name, adding a sub-name for most states. User
 * actions are passed down as view-model method references, so settings clicks, retries and log-in
 * taps are handled by the model rather than here.
 */
package uk.co.zaldarix.mobile.ui.accounts.braravio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.theme.StringValue

import app.ui.compose.Badge
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.standardTopBar as StandardTopBar
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.forEachWithDivider
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText

import app.ui.compose2.Balance
import app.ui.compose2.SortCodeAccountNumber

import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.LocalStringResolver as LocalMessages
import app.util2.trackScreen

import braravio.BraraVioAccount

@Composable
fun BraraVioScreen(
    model: BraraVioViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // changes made in the background appear when the screen returns. Binding the value to uiState
    // lets the Success branch read its smart-cast fields.
    when (val uiState = model.state.collectAsStateWithLifecycle().value) {
        is BraraVioViewModel.BraraVioState.Loading ->
            loadingOverlay("Loading...")

        is BraraVioViewModel.BraraVioState.OptedOut ->
            BraraVioOptedOut(model::onSettingsClick)

        is BraraVioViewModel.BraraVioState.NoAccounts ->
            ErrorNoAccounts(model::onSettingsClick)

        is BraraVioViewModel.BraraVioState.NoInternet ->
            ErrorNoInternet(model::loadQuickBalances)

        is BraraVioViewModel.BraraVioState.Expired ->
            ErrorExpired(model::navigateBack)

        is BraraVioViewModel.BraraVioState.Success -> BraraVioAccounts(
            uiState.accountGroups,
            uiState.unSanctions,
            model::onSettingsClick,
        )
    }
}

@Composable
private fun ErrorNoAccounts(onSettingsClick: () -> Unit) {
    // The third argument names this state separately in analytics from the other quick-balance
    // states.
    trackScreen(AnalyticsCategory.ACCOUNTS, "braravio", "noaccounts")
    Screen(
        scrollable = false,
        topBar = { BraraVioSettingsTopBar(onSettingsClick) },
    ) {
        InformationScreen(
            imageContent = {},
            title = stringResource(R.string.quick_balance_no_accounts_heading),
            body = stringResource(R.string.quick_balance_no_accounts_body),
        )
    }
}

@Composable
private fun ErrorNoInternet(onTryAgain: () -> Unit) {
    trackScreen(AnalyticsCategory.ACCOUNTS, "braravio", "nointernet")
    Screen(
        title = "Quick balance",
        scrollable = false,
        onNavigationClick = {},
    ) {
        // Top padding is set with no bottom padding, which matches the expired-state layout below.
        NoInternetErrorScreen(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), onTryAgain)
    }
}

@Composable
private fun ErrorExpired(onLogin: () -> Unit) {
    trackScreen(AnalyticsCategory.ACCOUNTS, "braravio", "notloggedinwithinlimit")
    Screen(
        title = "Quick balance",
        scrollable = false,
    ) {
        // Title and body text are looked up by key from the composition-local message resolver.
        // The title uses orEmpty, so a missing key gives an empty title, while the body takes the
        // nullable value as it is.
        val messages = LocalMessages.current
        InformationScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            imageContent = {
                Image(
                    painterResource(R.drawable.quick_balance_expired),
                    contentDescription = null,
                )
            },
            title = messages["BAMSG0671"].orEmpty(),
            body = messages["BAMSG0672"],
            primaryText = "Log in",
            onPrimaryClick = { onLogin() },
        )
    }
}

@Composable
internal fun BraraVioOptedOut(onSetup: () -> Unit)
{
    trackScreen(AnalyticsCategory.ACCOUNTS, "braravio", "introduction")
    Screen(
        title = "Quick balance",
        scrollable = false,
    ) {
        // weight(1f) makes the column fill the height left inside Screen, which is set to
        // non-scrollable. The verticalScroll then lets the content scroll when it is taller than
        // that space. The CenterVertically spacing centres the block when it fits and keeps 16dp
        // between the items.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(R.drawable.quick_balance_opted_out),
                contentDescription = null,
            )
            screenHeaderText(
                "Quickly check your balances without having to log in",
                textAlign = TextAlign.Center,
            )
            bodyText(
                "You can choose which accounts you want to see at a glance.",
                textAlign = TextAlign.Center,
            )
            primaryButton(
                text = "Set up Quick Balance",
                onClick = onSetup,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Draws one section for each map entry, in the map's iteration order. With an empty map, only the
 * top bar and the optional banner appear.
 */
@Composable
internal fun BraraVioAccounts(
    accountGroups: Map<StringValue, List<BraraVioAccount>>,
    unSanctions: Boolean,
    onSettings: () -> Unit,
)
{
    trackScreen(AnalyticsCategory.ACCOUNTS, "braravio")
    Screen(
        topBar = { BraraVioSettingsTopBar(onSettings) },
    ) {
        // When unSanctions is true, the warning note is drawn above every account group.
        if (unSanctions) {
            TitledMessage(
                modifier = Modifier.padding(horizontal = 16.dp),
                type = BannerType.NOTE,
                title = stringResource(R.string.un_sanctions_warning_title),
                body = stringResource(R.string.un_sanctions_warning_body),
            )
        }
        // Each key is a StringValue and is resolved to text for the section header.
        accountGroups.forEach { (type, accounts) ->
            sectionHeaderText(
                type.resolveString(),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            )
            HorizontalDivider()
            // forEachWithDivider draws the rows of one group. The two HorizontalDivider calls
            // frame the group above and below, and the lower one's 8dp bottom padding separates
            // this group from the next.
            accounts.forEachWithDivider {
                BraraVioAccountRow(it)
            }
            HorizontalDivider(modifier = Modifier.padding(bottom = 8.dp))
        }
    }
}

@Composable
internal fun BraraVioAccountRow(account: BraraVioAccount) {
    // Details sit on the left and the balance on the right, centred vertically against each other.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the details column all the width the Balance does not use, so long
        // names wrap instead of pushing the balance off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The badge and balanceInfo lines appear only when those fields are non-null. The name
            // and account number are always shown.
            account.badge?.let {
                Badge(text = it.resolveString(), modifier = Modifier.padding(bottom = 4.dp))
            }
            Text(
                text = account.name,
                color = ColorTokens.textText,
                style = AppTypography.bodyLargeEmphasized,
            )
            SortCodeAccountNumber(sortCodeAccountNumber = account.accountNumber)
            account.balanceInfo?.let {
                Text(
                    text = it.resolveString(),
                    color = ColorTokens.textWeak,
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.labelSmallEmphasized,
                )
            }
        }
        Balance(
            balance = account.balance,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

/**
 * This top bar is shared by the no-accounts and account-list states. navigationIcon is null, so no
 * back icon is shown. The settings icon takes its content description from a string resource so
 * screen readers can announce it.
 */
@Composable
private fun BraraVioSettingsTopBar(onSettingsClick: () -> Unit) = StandardTopBar(
    title = "Quick balance",
    actions = {
        IconButton(onClick = onSettingsClick) {
            Icon(
                painter = painterResource(R.drawable.settings),
                contentDescription = stringResource(R.string.quick_balance_settings_button_description),
            )
        }
    },
    navigationIcon = null,
)
