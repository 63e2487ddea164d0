/*
 * Draws one entry of an account overview list, choosing the composable by the entry's subtype and
 * wiring it to the display flags and click callbacks held by the renderer. The caller builds the
 * renderer once with the full item list and then calls renderItem for each index. Every branch
 * except quick actions follows its content with a 16 dp spacer. A branch hidden by a flag draws
 * nothing, not even the spacer.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import quabevio.PromptCard
import accountsummary.model.PromptType
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.accounts.overview.AccountOverviewItem
import app.theme.AppTypography
import app.ui.compose.BannerType
import app.ui.compose.AnnotatedMessage
import app.ui.compose.htmlToAnnotatedString

/**
 * showGroupHeaders is nullable, and only true shows group headers and totals; null counts as off
 * there. Quick action groups get the raw value. showAccountTotal reaches both account cards, as
 * groupedView, and group totals.
 */
internal class AccountListItemRenderer(
    private val items: List<AccountOverviewItem>,
    private val showQuickActions: Boolean,
    private val showGroupHeaders: Boolean?,
    private val onQuickActionClick: (AccountQuickAction) -> Unit,
    private val onPromptClick: (PromptUiItem, String) -> Unit,
    private val onPromptAction: (AccountLink?) -> Unit,
    private val onAccountClick: () -> Unit,
    private val onAccountLongClick: () -> Unit,
    private val showAccountBalance: Boolean,
    private val showAccountTotal: Boolean,
    private val onAccountOptionClick: (UiAccountCardItem, String) -> Unit,
    private val onAccountOptionSelect: (UiAccountCardItem.UiOption) -> Unit,
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so the lazy list's item
        // count must equal items.size.
        val item = items[index]
        when (item) {
            is AccountOverviewItem.ServiceMessageUiItem -> {
                // Title and description arrive as HTML and are converted to annotated strings
                // before being shown in a NOTE banner.
                AnnotatedMessage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(SERVICE_MESSAGE_TAG),
                    type = BannerType.NOTE,
                    title = htmlToAnnotatedString(item.title),
                    body = htmlToAnnotatedString(item.description),
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            is AccountOverviewItem.QuickActionGroupUiItem -> {
                // With quick actions off, this entry produces no UI at all and takes no space in
                // the list.
                if (showQuickActions) {
                    quickActionGroup(
                        showGroupHeaders = showGroupHeaders,
                        item = item,
                        onQuickActionClick = onQuickActionClick,
                    )
                }
            }
            is AccountOverviewItem.AccountGroupHeaderUiItem -> {
                // The explicit comparison with true is needed because the flag is nullable; false
                // and null both hide the header and its spacer.
                if (showGroupHeaders == true) {
                    Text(
                        text = item.accountHeader,
                        modifier = Modifier.testTag(ACC_GROUP_HEADER_TAG),
                        style = AppTypography.titleSmallEmphasized,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            is AccountOverviewItem.HeroPromptUiItem -> {
                // Hero and ghost prompts differ only in PromptType and share the same card and
                // action callbacks.
                PromptCard.promptCard(
                    promptType = PromptType.HERO,
                    promptUiItem = item.promptDetails,
                    promptCardClicked = onPromptClick,
                    promptActionClicked = onPromptAction,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            is AccountOverviewItem.GhostPromptUiItem -> {
                PromptCard.promptCard(
                    promptType = PromptType.GHOST,
                    promptUiItem = item.promptDetails,
                    promptCardClicked = onPromptClick,
                    promptActionClicked = onPromptAction,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            is AccountOverviewItem.AccountCardUiItem -> {
                // The card's grouped layout follows showAccountTotal, not showGroupHeaders, so
                // cards can look grouped while headers are hidden.
                accountSummaryCard(
                    card = item,
                    onPromptAction = onPromptAction,
                    onPromptClick = onPromptClick,
                    onAccountClick = onAccountClick,
                    onAccountLongClick = onAccountLongClick,
                    showAccountBalance = showAccountBalance,
                    groupedView = showAccountTotal,
                    onOptionClicked = onAccountOptionClick,
                    onOptionSelected = onAccountOptionSelect,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            is AccountOverviewItem.AccountGroupTotalUiItem -> {
                // Totals follow the header flag. For example, with showGroupHeaders true and
                // showAccountTotal false, the total item is still drawn and is told not to show
                // the total.
                if (showGroupHeaders == true) {
                    accountGroupTotalItem(
                        item = item,
                        showAccountTotal = showAccountTotal,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            is AccountOverviewItem.NoAccountsUiItem -> {
                NoAccountsScreen()
                Spacer(modifier = Modifier.height(16.dp))
            }
            is AccountOverviewItem.LastLoginUiItem -> {
                // lastLogin is inserted into the fixed label text exactly as the item holds it,
                // with no formatting here.
                Text(
                    text = "Last app log in: ${item.lastLogin}",
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    companion object {
        /**
         * Test tags let UI tests find the service banner and the group header.
         */
        private const val SERVICE_MESSAGE_TAG = "service_message_test_tag"
        private const val ACC_GROUP_HEADER_TAG = "acc_group_header_test_tag"
    }
}
