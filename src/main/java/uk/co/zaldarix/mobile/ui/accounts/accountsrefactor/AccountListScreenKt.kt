/*
 * Renders the accounts overview screen in Jetpack Compose. A view model's UI state is collected
 * once at the top, unpacked into plain values and callbacks, and passed down through a scaffold
 * with a top bar and a lazy list. The list opens with a greeting, then maps each overview item to
 * a quick-action pager, a group header, an account card or a group total, and display flags decide
 * what appears. Gestures travel back up only as callbacks into the view model, and each card's
 * long-press menu flag is the only local state. Nullable or boolean state fields also drive
 * sharing, clipboard copy, an app review console and a prompt-dismiss bottom sheet.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import quabevio.AccountListTopBar
import quabevio.AppReviewConsole
import quabevio.QuickActionGroupHeader
import quabevio.QuickActionPager
import quabevio.SlimAccountCardDetail as slimAccountCardDetail
import quabevio.StandardAccountCardDetail as standardAccountCardDetail
import accountitems.QuickActionUiModel
import accounts.AccountType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.AccountOptionsMenu
import app.ui.compose.ProgressBar
import app.ui.compose.ScreenScaffold
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import compose.AccountBalance
import app.ui.compose2.asPromptHtml
import app.accounts.overview.AccountOverviewItem
import app.accounts.overview.AccountOverviewItem.AccountCardUiItem
import app.accounts.overview.AccountOverviewItem.AccountGroupHeaderUiItem
import app.accounts.overview.AccountOverviewItem.AccountGroupTotalUiItem
import app.accounts.overview.AccountOverviewItem.QuickActionGroupUiItem
import app.accounts.overview.Prompt
import accountsummary.model.PromptType
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.copyToClipboard
import app.util2.shareText
import app.util2.trackScreen

@Composable
fun AccountListScreen() {
    // Obtains the view model scoped to the current owner, so recompositions reuse the same
    // instance and the state it holds.
    val viewModel = viewModel<AccountListViewModel>()
    // Collects the state flow only while the lifecycle is at least STARTED. .value reads the
    // current snapshot, and each new emission recomposes this function.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // Only plain values and method references cross into the content, so the content can be driven
    // without a view model. The tile flag is inverted here: useLargeTiles true becomes slimTiles
    // false.
    AccountListScreenContent(
        onBackClick = viewModel::onBackClicked,
        greeting = state.greeting,
        accountItems = state.accountItems,
        showHeaders = state.showHeaders,
        slimTiles = !state.useLargeTiles,
        hideBalances = state.hideBalances,
        showTooltip = state.showTooltip,
        inboxCount = state.inboxCount,
        showQuickActions = state.showQuickActions,
        onPromptClose = viewModel::onPromptCloseAction,
        onPromptAction = viewModel::onPromptAction,
        onQuickSave = viewModel::quickSaveAction,
        onSolvaVik = viewModel::solvaVikAction,
        onAccountSelected = viewModel::accountSelected,
        onSettingsClick = viewModel::settingsClickAction,
        onToggleBalances = viewModel::toggleBalancesAction,
        onToggleHeaders = viewModel::toggleHeadersAction,
        onToggleTileSize = viewModel::toggleTileSizeAction,
        onCustomise = viewModel::customiseAction,
        onTooltipAction = viewModel::tooltipActioned,
        onInboxClick = viewModel::onInboxAction,
        onBondMaturityClick = viewModel::onBondMaturityClick,
        onQuickActionClick = viewModel::onQuickActionClick
    )

    // The overlay is emitted as well as the content, not instead of it, so the list stays composed
    // while loading.
    if (state.loading) {
        loadingOverlay()
    }

    // Stays in composition while showAppReview is true; its only way back into the view model is
    // onAppReviewComplete.
    if (state.showAppReview) {
        AppReviewConsole(viewModel::onAppReviewComplete)
    }

    // When share text is present, it is handed to the platform share action and a view model clear
    // method is called straight after.
    state.shareAccountDetails?.let {
        val context = LocalContext.current
        context.shareText(message = it)
        viewModel.clearCopyToClipboardDetails()
    }

    // The clipboard follows the same pattern: the text is copied, then clearTransientState is
    // called.
    state.copyToClipboardDetails?.let {
        val context = LocalContext.current
        context.copyToClipboard(text = it)
        viewModel.clearTransientState()
    }

    // The sheet stays composed while a prompt is held. Dismissing, "ask me again" and "not
    // interested" each go to their own view model method.
    state.dismissPromptBottomSheet?.let {
        DismissPromptBottomSheet(
            prompt = it,
            onDismiss = viewModel::dismissBottomSheet,
            onAskMeAgain = viewModel::askMeAgainPromptAction,
            onNotInterested = viewModel::notInterestedPromptAction
        )
    }
}

/**
 * Stateless layer that takes every value and callback explicitly. It reports the screen view with
 * the current display settings, then lays out the top bar and the list.
 */
@Composable
internal fun AccountListScreenContent(
    onBackClick: () -> Unit,
    greeting: String,
    accountItems: List<AccountOverviewItem>,
    showHeaders: Boolean?,
    slimTiles: Boolean,
    hideBalances: Boolean,
    showTooltip: Boolean,
    inboxCount: Int?,
    showQuickActions: Boolean,
    onPromptClose: (String) -> Unit,
    onPromptAction: (String, Boolean) -> Unit,
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit,
    onAccountSelected: (index: Int, accountType: AccountType) -> Unit,
    onSettingsClick: () -> Unit,
    onToggleBalances: () -> Unit,
    onToggleHeaders: () -> Unit,
    onToggleTileSize: () -> Unit,
    onCustomise: () -> Unit,
    onTooltipAction: () -> Unit,
    onInboxClick: () -> Unit,
    onBondMaturityClick: (Int) -> Unit,
    onQuickActionClick: (String) -> Unit,
) {
    // Analytics values are yes/no strings. remove_account_headers is the inverse of showHeaders,
    // and a null showHeaders counts as removed: true gives "no", while false or null give "yes".
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "account_list",
        data = mapOf(
            "slim_account_tiles" to if (slimTiles) "yes" else "no",
            "remove_account_headers" to if (showHeaders == true) "no" else "yes",
            "hide_account_balance" to if (hideBalances) "yes" else "no",
        )
    )

    // The LazyColumn below scrolls itself, so the scaffold is told not to make its body
    // scrollable.
    ScreenScaffold(
        topBar = {
            AccountListTopContent(
                onBackClick = onBackClick,
                showHeaders = showHeaders,
                slimTiles = slimTiles,
                hideBalances = hideBalances,
                showTooltip = showTooltip,
                inboxCount = inboxCount,
                onToggleBalances = onToggleBalances,
                onToggleHeaders = onToggleHeaders,
                onToggleTileSize = onToggleTileSize,
                onSettingsClick = onSettingsClick,
                onCustomise = onCustomise,
                onTooltipAction = onTooltipAction,
                onInboxClick = onInboxClick,
            )
        },
        scrollable = false
    ) {
        AccountListLazyColumn(
            greeting = greeting,
            list = accountItems,
            showQuickActions = showQuickActions,
            showHeaders = showHeaders,
            onQuickActionClick = onQuickActionClick,
            onPromptAction = onPromptAction,
            onPromptClose = onPromptClose,
            onQuickSave = onQuickSave,
            onSolvaVik = onSolvaVik,
            slimTiles = slimTiles,
            hideBalances = hideBalances,
            onAccountSelected = onAccountSelected,
            onBondMaturityClick = onBondMaturityClick
        )
    }
}

/**
 * Turns this screen's negative flags into the top bar's positive ones: slimTiles true becomes
 * largeTiles false, and hideBalances true becomes showBalances false. All other values pass
 * through unchanged.
 */
@Composable
private fun AccountListTopContent(
    onBackClick: () -> Unit,
    showHeaders: Boolean?,
    slimTiles: Boolean,
    hideBalances: Boolean,
    showTooltip: Boolean,
    inboxCount: Int?,
    onToggleBalances: () -> Unit,
    onToggleHeaders: () -> Unit,
    onToggleTileSize: () -> Unit,
    onSettingsClick: () -> Unit,
    onCustomise: () -> Unit,
    onTooltipAction: () -> Unit,
    onInboxClick: () -> Unit,
) {
    AccountListTopBar(
        navHandler = onBackClick,
        showHeaders = showHeaders,
        largeTiles = !slimTiles,
        showBalances = !hideBalances,
        showTooltip = showTooltip,
        notificationCount = inboxCount,
        toggleBalancesAction = onToggleBalances,
        toggleHeadersAction = onToggleHeaders,
        toggleTileSizeAction = onToggleTileSize,
        settingsClickAction = onSettingsClick,
        customiseAction = onCustomise,
        onTooltipDismissed = onTooltipAction,
        showInboxAction = onInboxClick
    )
}

/**
 * Hosts the list in a full-size LazyColumn with 16dp side padding. The scroll position is
 * remembered here, so it survives recomposition while this function stays composed.
 */
@Composable
private fun AccountListLazyColumn(
    greeting: String,
    list: List<AccountOverviewItem>,
    showQuickActions: Boolean,
    showHeaders: Boolean?,
    onQuickActionClick: (String) -> Unit,
    onPromptAction: (String, Boolean) -> Unit,
    onPromptClose: (String) -> Unit,
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit,
    slimTiles: Boolean,
    hideBalances: Boolean,
    onAccountSelected: (index: Int, accountType: AccountType) -> Unit,
    onBondMaturityClick: (Int) -> Unit
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = listState
    ) {
        buildAccountList(
            list,
            greeting,
            showQuickActions,
            showHeaders,
            onQuickActionClick,
            onPromptAction,
            onPromptClose,
            onQuickSave,
            onSolvaVik,
            slimTiles,
            hideBalances,
            onAccountSelected,
            onBondMaturityClick
        )
    }
}

/**
 * Adds one fixed greeting item first, then one lazy item per element of list, in order. Item 0 is
 * therefore always the greeting, and element i of list is item i + 1. Elements filtered out by a
 * flag still take an item slot; the slot just has no content.
 */
private fun LazyListScope.buildAccountList(
    list: List<AccountOverviewItem>,
    greeting: String,
    showQuickActions: Boolean,
    showHeaders: Boolean?,
    onQuickActionClick: (String) -> Unit,
    onPromptAction: (String, Boolean) -> Unit,
    onPromptClose: (String) -> Unit,
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit,
    slimTiles: Boolean,
    hideBalances: Boolean,
    onAccountSelected: (index: Int, accountType: AccountType) -> Unit,
    onBondMaturityClick: (Int) -> Unit
) {
    item {
        AccountListHeaderItem(greeting)
    }
    // Dispatch is by item type. showQuickActions hides the whole quick-action group. showHeaders
    // must be exactly true for group headers, so null hides them. Cards and totals are always
    // emitted, and any other item type is emitted with no content.
    items(list) { item ->
        when (item) {
            is QuickActionGroupUiItem -> if (showQuickActions) {
                QuickActionGroup(
                    showHeaders = showHeaders,
                    group = item,
                    onQuickActionClick = onQuickActionClick
                )
            }
            is AccountGroupHeaderUiItem -> if (showHeaders == true) {
                bodyText(text = item.accountHeader)
            }
            is AccountCardUiItem -> AccountSummaryCard(
                item = item,
                onPromptClose = onPromptClose,
                onPromptAction = onPromptAction,
                onQuickSave = onQuickSave,
                onSolvaVik = onSolvaVik,
                slimTiles = slimTiles,
                hideBalances = hideBalances,
                onAccountSelected = onAccountSelected,
                onBondMaturityClick = onBondMaturityClick
            )
            is AccountGroupTotalUiItem -> AccountGroupTotalItem(item = item, hideBalance = hideBalances)
            else -> Unit
        }
    }
}

/**
 * Shows the greeting text, then a divider with 12dp of space on each side, separating it from the
 * account items.
 */
@Composable
private fun LazyItemScope.AccountListHeaderItem(greeting: String) {
    bodyText(text = greeting)
    Spacer(modifier = Modifier.height(12.dp))
    HorizontalDivider()
    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Draws one tappable account card. A card with a disabledBadge is disabled: combinedClickable's
 * enabled flag turns off both tap and long press, and the container switches to the inactive
 * background. A tap reports accountIndex and accountType. A long press sets showAccountOptions,
 * which opens the options menu drawn in the card content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AccountSummaryCard(
    item: AccountCardUiItem,
    onPromptClose: (String) -> Unit,
    onPromptAction: (String, Boolean) -> Unit,
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit,
    slimTiles: Boolean,
    hideBalances: Boolean,
    onAccountSelected: (index: Int, accountType: AccountType) -> Unit,
    onBondMaturityClick: (Int) -> Unit,
) {
    val isEnabled = item.disabledBadge == null
    // Remembered UI state for this composed card; it is false until a long press.
    var showAccountOptions by remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .combinedClickable(
                enabled = isEnabled,
                role = Role.Button,
                onLongClick = { showAccountOptions = true },
                onClick = { onAccountSelected(item.accountIndex, item.accountType) }
            )
            .fillMaxWidth()
            .testTag(if (slimTiles) "slim_account_tile_tag" else "standard_account_tile_tag"),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (item.disabledBadge == null) {
                ColorTokens.palettePlaqueBlue10
            } else {
                ColorTokens.neutralBackgroundInactive
            }
        )
    ) {
        // Passes down the menu flag and a lambda that clears it, so the menu can close itself and
        // the card recomposes with the flag reset.
        AccountSummaryCardContent(
            slimTiles,
            item,
            hideBalances,
            onQuickSave,
            onSolvaVik,
            onBondMaturityClick,
            onPromptAction,
            onPromptClose,
            showAccountOptions
        ) { showAccountOptions = false }
    }
}

/**
 * Draws the card body: the standard or slim detail layout, then extras for enabled cards only,
 * then the options menu. The menu is composed for every card, whatever its badge.
 */
@Composable
private fun ColumnScope.AccountSummaryCardContent(
    slimTiles: Boolean,
    item: AccountCardUiItem,
    hideBalances: Boolean,
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit,
    onBondMaturityClick: (Int) -> Unit,
    onPromptAction: (String, Boolean) -> Unit,
    onPromptClose: (String) -> Unit,
    showAccountOptions: Boolean,
    hideAccountOptions: () -> Unit
) {
    // Slim tiles take no isNew argument, so isNew has no effect in slim mode.
    if (!slimTiles) {
        // Only the standard layout receives isNew. Both layouts get the badge and the
        // hidden-balance flag.
        standardAccountCardDetail(
            accountDescription = item.accountDescription,
            accountCurrencyAndBalance = item.accountCurrencyAndBalance,
            accountSortCodeAndNumber = item.accountSortCodeAndNumber,
            isNew = item.isNew,
            badge = item.disabledBadge,
            balanceHidden = hideBalances,
        )
    } else {
        slimAccountCardDetail(
            accountDescription = item.accountDescription,
            accountCurrencyAndBalance = item.accountCurrencyAndBalance,
            accountSortCodeAndNumber = item.accountSortCodeAndNumber,
            badge = item.disabledBadge,
            balanceHidden = hideBalances
        )
    }

    // The extras below are skipped for a disabled card. A badged card shows no goal progress, bond
    // message, savings shortcuts or hyperlink prompt, even when the item carries them.
    if (item.disabledBadge == null) {
        item.savingsGoalProgress?.let {
            // The progress lambda reads the goal value as a Float. A value of 0.50f, as in the
            // sample data, is passed through unchanged.
            ProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                trackColor = ColorTokens.neutralBackground,
                progress = { it.toFloat() }
            )
        }
        // On click, the bond message reports this card's accountIndex, not the item's position in
        // the list.
        item.bondMaturityText?.let {
            BondMaturityMessage(text = it, accountIndex = item.accountIndex, onClick = onBondMaturityClick)
        }
        // The savings shortcuts appear only for items flagged hasSolvaVikSettings.
        if (item.hasSolvaVikSettings) SavingsAccountShortcuts(onQuickSave, onSolvaVik)
        // The hyperlink prompt passes its promptId to both the action callback and the close
        // callback.
        item.hyperlinkPrompt?.let {
            HyperLinkPrompt(it.promptId, it.linkText, onPromptAction, onPromptClose)
        }
    }

    // Visible only while expanded is true. dismissAction hands control back to the card, which
    // clears the flag.
    AccountOptionsMenu(
        options = item.accountOptionItems,
        accountIndex = item.accountIndex,
        expanded = showAccountOptions,
        dismissAction = hideAccountOptions
    )
}

/**
 * Shows a divider, then a full-width tappable row with the maturity text and a chevron, with 16dp
 * of space above and below. The clickable comes before the horizontal padding, so the padded edges
 * are part of the touch target. Weights split the content width 90/10: a 332dp row leaves 300dp
 * after padding, giving the text 270dp and the chevron 30dp.
 */
@Composable
private fun BondMaturityMessage(
    text: String,
    accountIndex: Int,
    onClick: (Int) -> Unit
) {
    HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { onClick(accountIndex) }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(0.9f),
            text = text,
            style = AppTypography.bodyMedium,
            color = ColorTokens.textStrong
        )
        // The chevron has no content description, so screen readers announce only the text.
        Icon(
            modifier = Modifier.weight(0.1f),
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = LocalContentColor.current
        )
    }
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Modal sheet offering two choices for a prompt being dismissed. onDismissRequest fires when the
 * user swipes the sheet away or taps outside it, which is separate from choosing either option.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DismissPromptBottomSheet(
    prompt: Prompt,
    onDismiss: () -> Unit,
    onAskMeAgain: (String, String, PromptType) -> Unit,
    onNotInterested: (String, String, PromptType) -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("dismiss_prompt_bottom_sheet_test_tag")
    ) {
        DismissPromptSheetContent(prompt, onAskMeAgain, onNotInterested)
    }
}

/**
 * Two tappable rows, 16dp apart, each with the prompt's own icon and text. Both send the same
 * promptId, interactionId and promptType, so only the callback chosen tells the choices apart.
 * Neither row closes the sheet; it stays while the screen state still holds the prompt.
 */
@Composable
private fun ColumnScope.DismissPromptSheetContent(
    prompt: Prompt,
    onAskMeAgain: (String, String, PromptType) -> Unit,
    onNotInterested: (String, String, PromptType) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .clickable(role = Role.Button) {
            onAskMeAgain(prompt.promptId, prompt.interactionId, prompt.promptType)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null description, so screen readers announce only the row text.
        Icon(
            painter = painterResource(prompt.askMeAgainIcon),
            contentDescription = null,
            tint = ColorTokens.textWeak
        )

        Spacer(modifier =  Modifier.width(8.dp))

        bodyText(text = prompt.askMeAgainText)
    }
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .clickable(role = Role.Button) {
                onNotInterested(prompt.promptId, prompt.interactionId, prompt.promptType)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(prompt.notInterestedIcon),
            contentDescription = null,
            tint = ColorTokens.textWeak
        )

        Spacer(modifier =  Modifier.width(8.dp))

        bodyText(text = prompt.notInterestedText)
    }
}

/**
 * Tinted card holding a hyperlink prompt beneath the account details. Tapping the card calls
 * onPromptAction with true. The close button inside it calls onDismiss instead, because the inner
 * IconButton consumes its own tap. The clickable comes after the padding, so the 8dp margins do
 * not respond to taps.
 */
@Composable
private fun HyperLinkPrompt(
    promptId: String,
    linkText: String,
    onPromptAction: (String, Boolean) -> Unit,
    onDismiss: (String) -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
            .testTag("hyperlink_prompt_test_tag")
            .clickable(role = Role.Button) { onPromptAction(promptId, true) },
        colors = CardDefaults.cardColors(containerColor = ColorTokens.feedbackFeedbackWeak)
    ) {
        HyperLinkPromptContent(linkText, onDismiss, promptId)
    }
}

@Composable
private fun ColumnScope.HyperLinkPromptContent(
    linkText: String,
    onDismiss: (String) -> Unit,
    promptId: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Converts the raw link text into styled text for the hyperlink prompt type before it is
        // shown.
        val htmlPrompt = linkText.asPromptHtml(PromptType.HYPERLINK)
        // Weights give the text 87% of the row width and the close button 13%; for a 300dp row
        // that is 261dp and 39dp.
        Text(
            modifier = Modifier.weight(0.87f).padding(16.dp),
            text = htmlPrompt,
            style = AppTypography.bodyMedium,
            color = ColorTokens.textStrong
        )
        // Dismiss passes only the promptId, the same id the card's action sends.
        IconButton(
            onClick = { onDismiss(promptId) },
            modifier = Modifier.weight(0.13f).testTag("dismiss_hyperlink_button_test_tag")
        ) {
            ComposableSingletonsAccountListScreenKt.closeIcon()
        }
    }
}

/**
 * Shows the header, then the pager of quick actions, then 24dp of space before the next list item.
 * The header receives the nullable showHeaders unchanged.
 */
@Composable
private fun QuickActionGroup(
    showHeaders: Boolean?,
    group: QuickActionGroupUiItem,
    onQuickActionClick: (String) -> Unit
) {
    QuickActionGroupHeader(showHeaders)
    QuickActionPager(group.quickActions, onQuickActionClick)
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Shows a divider, then a row with quick save as a filled button at the start and the second
 * shortcut as a text button at the end; SpaceBetween pushes them apart. The filled button wraps
 * its content but is capped at 100dp wide, with 12dp horizontal content padding inside that cap.
 */
@Composable
private fun SavingsAccountShortcuts(
    onQuickSave: () -> Unit,
    onSolvaVik: () -> Unit
) {
    HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Button(
            modifier = Modifier
                .wrapContentWidth()
                .widthIn(max = 100.dp),
            onClick = onQuickSave,
            contentPadding = PaddingValues(
                horizontal = 12.dp, vertical = 4.dp
            ),
        ) {
            ComposableSingletonsAccountListScreenKt.quickSaveButton(this)
        }
        TextButton(onClick = onSolvaVik) {
            ComposableSingletonsAccountListScreenKt.solvaVikButton(this)
        }
    }
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Right-aligned row with the group's label and total. With hideBalance, the real total is not
 * composed; a fixed masked string takes its place, and its semantics give screen readers "balance
 * hidden" instead of the bullet characters.
 */
@Composable
private fun AccountGroupTotalItem(item: AccountGroupTotalUiItem, hideBalance: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().testTag("acc_group_total_test_tag"),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = item.label, style = AppTypography.labelLarge)

        if (hideBalance) {
            Text(
                text = "£••••••",
                style = AppTypography.labelLargeEmphasized,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = "balance hidden"
                }
            )
        } else {
            Text(text = item.total, style = AppTypography.labelLargeEmphasized)
        }
    }
}

/**
 * Fixed list covering each handled item type in screen order: one quick-action group, then two
 * groups of header, card and total. Taps report accountIndex 1 and 2, while the cards sit at lazy
 * positions 3 and 6 after the greeting. The second card has a disabledBadge, so its progress and
 * bond text are never drawn; only its isNew reaches a layout, and only with standard tiles.
 */
internal fun sampleAccounts(): List<AccountOverviewItem> = listOf(
    QuickActionGroupUiItem(
        listOf(
            QuickActionUiModel(
                id = "",
                description = AccountBalance("Add quick action", "Add quick action"),
                iconRes = R.drawable.ic_plus,
                isOutlined = true
            )
        ),
    ),
    AccountGroupHeaderUiItem("Current Accounts"),
    AccountCardUiItem(
        accountDescription = "Sample Everyday Account",
        accountType = AccountType.CURRENT_ACCOUNT,
        accountSortCodeAndNumber = AccountBalance("12-34-56 12345678", "content description"),
        accountCurrencyAndBalance = AccountBalance("£1,234.56", "content description"),
        hasSolvaVikSettings = false,
        disabledBadge = null,
        savingsGoalProgress = null,
        accountIndex = 1,
        bondMaturityText = null,
        hyperlinkPrompt = null,
        accountOptionItems = emptyList(),
        isNew = false
    ),
    AccountGroupTotalUiItem(label = "Total: ", total = "£1,234.56"),
    AccountGroupHeaderUiItem("Savings Accounts"),
    AccountCardUiItem(
        accountDescription = "Sample Everyday Account",
        accountType = AccountType.CURRENT_ACCOUNT,
        accountSortCodeAndNumber = AccountBalance("12-34-56 12345678", "content description"),
        accountCurrencyAndBalance = AccountBalance("£2,234.56", "content description"),
        hasSolvaVikSettings = false,
        disabledBadge = "Disabled",
        savingsGoalProgress = 0.50f,
        accountIndex = 2,
        bondMaturityText = "Matures on 01 Jan 2025. Choose a reinvestment option now.",
        hyperlinkPrompt = null,
        accountOptionItems = emptyList(),
        isNew = true
    ),
    AccountGroupTotalUiItem(label = "Total: ", total = "£2,234.56")
)
