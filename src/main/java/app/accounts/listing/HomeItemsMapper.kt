/*
 * Assembles the ordered list of items for the accounts home screen from account summary data, an
 * optional service message, quick actions and the last login time. Each summary item is routed by
 * its subtype to one of the injected mappers, which hold the per-item mapping rules. This class
 * decides only the order and which items are included. The Int callbacks for account rows are
 * handed unchanged to the account mappers.
 */
package app.accounts.listing

import accountsummary.model.AccountSummaryItem
import app.account.ui.ServiceMessage
import app.accounts.overview.AccountOverviewItem
import app.quickactions.QuickActionDomainModel
import app.util2.DateFormatter
import java.time.LocalDateTime
import javax.inject.Inject

class HomeItemsMapper @Inject constructor(
    private val heroPromptItemMapper: HeroPromptItemMapper,
    private val accountGroupItemMapper: AccountListBuilder,
    private val ghostPromptItemMapper: GhostPromptItemMapper,
    private val accountItemMapper: AccountListMapper,
    private val quickActionItemMapper: QuickActionItemMapper
){
    /**
     * Output order: the optional service message, then the quick action group, which is always
     * added, then summary-derived items in input order, then the optional last login, and finally
     * the no-accounts item when needed.
     */
    suspend fun buildItems(
        accountDomainItems: List<AccountSummaryItem>,
        serviceMessage: ServiceMessage?,
        lastLogin: LocalDateTime?,
        isSanctioned: Boolean,
        quickActions: List<QuickActionDomainModel>,
        shareAccountDetails: (Int) -> Unit,
        renameAction: (Int) -> Unit,
        copyAccountNumber: (Int) -> Unit,
        copySortCode: (Int) -> Unit,
        reorderAction: (Int) -> Unit
    ): List<AccountOverviewItem> = buildList {
        serviceMessage?.let { add(AccountOverviewItem.ServiceMessageUiItem(it.serviceTitle, it.serviceContent)) }
        // Added even when quickActions is empty, because the mapper always appends its
        // add-quick-action entry.
        add(quickActionItemMapper.mapQuickActions(quickActions))
        accountDomainItems.forEach { item ->
            when (item) {
                // The hero prompt is only shown when there is no service message
                is AccountSummaryItem.HeroPrompt -> if (serviceMessage == null){
                    heroPromptItemMapper(item)?.let {
                        add(it)
                    }
                }
                is AccountSummaryItem.AccountGroupDetail -> {
                    // One account group can expand into several rows, hence addAll rather than
                    // add.
                    addAll(accountGroupItemMapper.buildListItems(item, isSanctioned, shareAccountDetails, renameAction, copyAccountNumber, copySortCode, reorderAction))
                }
                is AccountSummaryItem.GhostPrompt -> ghostPromptItemMapper(item.ghostPrompt)?.let {
                    add(it)
                }
                is AccountSummaryItem.AccountAndHyperlink ->  add(accountItemMapper.toAccountItem(item, isSanctioned, shareAccountDetails, renameAction, copyAccountNumber, copySortCode, reorderAction))
            }
        }
        // A null lastLogin adds nothing; otherwise the time is formatted by
        // DateFormatter.formatTimeOn.
        lastLogin?.let { add(AccountOverviewItem.LastLoginUiItem(DateFormatter.formatTimeOn(it))) }


        // Scans everything built so far. If no mapper produced an AccountCardUiItem, for example
        // when the summary holds only prompts, the placeholder is appended as the last item.
        if (none { it is AccountOverviewItem.AccountCardUiItem}) {
            add(AccountOverviewItem.NoAccountsUiItem)
        }
    }
}
