/*
 * Turns account summary models into account card UI items for an account list screen.
 * toAccountItem is the entry point. It resolves the account type once and passes it to
 * buildBalanceText and buildAccountActions. It also fills the badge, hyperlink prompt and maturity
 * fields through the helpers above it. All text comes from the application context's resources,
 * and the feature flag and reorder check are read each time a card is built. toAccountItem is a
 * suspend function, so it must be called from a coroutine.
 */
package app.accounts.listing

import accounts.AccountType
import accountsummary.model.AccountSummaryItem
import accountsummary.model.PromptType
import android.content.Context
import app.accounts.overview.AccountOverviewItem
import app.accounts.overview.HyperlinkPrompt
import app.support.FeatureFlagResolver
import app.ui.compose.AccountOptionsItem
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util3.TextFormatter
import app.util3.getAccountTitleDetails
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import compose.AccountBalance
import app.usecases.ReorderAccountsCheck
import uk.co.zaldarix.mobile.bag.accounts.models.MaturityNotificationType
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountListMapper @Inject constructor(@ApplicationContext val applicationContext: Context,
                        val getDismissPromptActionIcon: DismissOptionIconMapper,
                        private val getFlag: FeatureFlagResolver,
                        private val canReorderAccounts: ReorderAccountsCheck
) {

    private val resources = applicationContext.resources

    /**
     * Builds the options menu in a fixed order: copy sort code, copy account number and share come
     * first, for current accounts only. Rename is always added, and reorder is added last when the
     * check allows it. A current account therefore gets four or five items, and any other type
     * gets one or two. The callbacks are attached unchanged, and each is invoked with an Int by
     * the menu.
     */
    private suspend fun buildAccountActions(accountType: AccountType,
                                            shareAccountDetails: (Int) -> Unit,
                                            renameAction: (Int) -> Unit,
                                            copyAccountNumber: (Int) -> Unit,
                                            copySortCode: (Int) -> Unit,
                                            reorderAction: (Int) -> Unit): List<AccountOptionsItem> = buildList {
        if (accountType == AccountType.CURRENT_ACCOUNT) {
            addAll(listOf(
                    AccountOptionsItem("Copy sort code", R.drawable.ic_content_copy, copySortCode),
                    AccountOptionsItem("Copy account number", R.drawable.ic_content_copy, copyAccountNumber),
                    AccountOptionsItem("Share account details", R.drawable.ic_share, shareAccountDetails)
            ))
        }

        add(AccountOptionsItem("Rename account", R.drawable.ic_edit, renameAction))

        if (canReorderAccounts.shouldShowReorderAccounts()) {
            add(AccountOptionsItem("Reorder accounts", R.drawable.ic_reorder, reorderAction))
        }
    }

    /**
     * Chooses the figure by type. Current accounts use availableBalance, personal loans use
     * balance negated, and every other type uses balance. For example, a loan balance of 1500.0 is
     * formatted and described as -1500.0. A current account with a balance but a null
     * availableBalance still falls through to the not-available text.
     */
    fun buildBalanceText(groupType: AccountType, balance: Double?, availableBalance: Double?): AccountBalance {
        val description = when (groupType) {
            AccountType.CURRENT_ACCOUNT -> availableBalance?.let {
                val formattedBalance = it.formatCurrency()
                val contentDescription = TextFormatter.availableBalanceDescription(it, applicationContext)
                AccountBalance(formattedBalance, contentDescription)
            }
            AccountType.PERSONAL_LOAN -> balance?.let {
                val invertedBalance = -1 * it
                val formattedBalance = invertedBalance.formatCurrency()
                val contentDescription = TextFormatter.balanceDescription(invertedBalance, applicationContext)
                AccountBalance(formattedBalance, contentDescription)
            }
            else -> balance?.let {
                val formattedBalance = it.formatCurrency()
                val contentDescription = TextFormatter.balanceDescription(it, applicationContext)
                AccountBalance(formattedBalance, contentDescription)
            }
        }

        // A null figure for the chosen type ends here, with the same not-available string used as
        // both the visible text and the content description.
        return description ?: AccountBalance(
                text = resources.getString(R.string.account_list_account_balance_not_available),
                description = resources.getString(R.string.account_list_account_balance_not_available)
        )
    }

    /**
     * Sanctions take precedence, so an account that is both sanctioned and non-serviceable shows
     * the sanctions badge. Null means no badge.
     */
    fun disabledBadgeText(isSanctioned: Boolean, isNonServiceable: Boolean): String? = when {
        isSanctioned -> resources.getString(R.string.un_sanctions_account_disabled_badge)
        isNonServiceable -> resources.getString(R.string.account_not_serviceable_disabled_badge)
        else -> null
    }

    fun toHyperLinkPrompt(hyperLinkPromptModel: HyperLinkPromptModel?): HyperlinkPrompt? {
        return hyperLinkPromptModel?.let {
            // listOfNotNull drops missing fields, so the list has size 5 only when all five are
            // present, and destructuring then assigns them in order. If any field is null, the
            // return null leaves toHyperLinkPrompt itself, because let is inline, and no prompt is
            // shown.
            val (promptId, interactionId, linkText, dismissText, dismissTextAlt) = listOfNotNull(
                    hyperLinkPromptModel.promptID,
                    hyperLinkPromptModel.interactionID,
                    hyperLinkPromptModel.linkText,
                    hyperLinkPromptModel.askMeAgainText,
                    hyperLinkPromptModel.notInterestedText
            ).takeIf { it.size == 5 } ?: return null

            // The prompt type is fixed to HYPERLINK. The two dismiss texts also choose their
            // icons, and the remaining optional fields are copied across as they are, nulls
            // included.
            HyperlinkPrompt(
                    linkText = linkText,
                    promptId = promptId,
                    promptType = PromptType.HYPERLINK,
                    interactionId = interactionId,
                    askMeAgainIcon = getDismissPromptActionIcon(dismissText),
                    askMeAgainText = dismissText,
                    notInterestedIcon = getDismissPromptActionIcon(dismissTextAlt),
                    notInterestedText = dismissTextAlt,
                    introOfferCode = hyperLinkPromptModel.introOfferCode,
                    mailCode = hyperLinkPromptModel.mailCode,
                    primaryDestinationType = hyperLinkPromptModel.destinationType,
                    primaryExternalUrl = hyperLinkPromptModel.externalUrl,
                    primaryEngagementAction = hyperLinkPromptModel.engagementAction,
                    applicationType = hyperLinkPromptModel.applicationType,
                    destinationSubTypeCode = hyperLinkPromptModel.destinationSubTypeCode,
                    productFamily = hyperLinkPromptModel.promptProductFamily,
                    productFamilyDestination = hyperLinkPromptModel.productFamilyDestination
            )
        }
    }

    suspend fun toAccountItem(accountModel: AccountSummaryItem.AccountAndHyperlink,
                              isSanctioned: Boolean,
                              shareAccountDetails: (Int) -> Unit,
                              renameAction: (Int) -> Unit,
                              copyAccountNumber: (Int) -> Unit,
                              copySortCode: (Int) -> Unit,
                              reorderAction: (Int) -> Unit): AccountOverviewItem.AccountCardUiItem {
        // Destructuring takes only the first component, the same account that accountModel.account
        // reads below.
        val (account) = accountModel
        // This one resolved type drives the card's type, the balance choice and the action list,
        // so all three stay consistent.
        val groupType = AccountType.fromGroupType(account.accountGroupType)
        return AccountOverviewItem.AccountCardUiItem(
                accountDescription = account.accountDescription.orEmpty(),
                accountType = groupType,
                accountSortCodeAndNumber = account.getAccountTitleDetails(applicationContext),
                accountCurrencyAndBalance = buildBalanceText(groupType, accountModel.account.balance, accountModel.account.availableBalance),
                isNew = accountModel.isNew && !isSanctioned && !accountModel.account.accountNotServiceable,
                disabledBadge = disabledBadgeText(isSanctioned, accountModel.account.accountNotServiceable),
                accountIndex = account.accountIndex,
                hyperlinkPrompt = toHyperLinkPrompt(accountModel.hyperlinkPrompt),
                hasSolvaVikSettings = account.solvaVikSettings != null,
                bondMaturityText = if (!isSanctioned && getFlag.isFeatureEnabled(FeatureFlag.BondMaturityMessage)) {
                    account.accountMaturityDetails?.let {
                        when (it.maturityStatus) {
                            // The long-form maturity date is inserted into the pre-maturity
                            // string's placeholder, while matured accounts get fixed text with no
                            // date.
                            MaturityNotificationType.PreMaturity -> resources.getString(R.string.account_pre_maturity_text).format(it.maturityDate.formatLongDateText())
                            MaturityNotificationType.Matured -> resources.getString(R.string.account_matured_text)
                        }
                    }
                } else null,
                accountOptionItems = buildAccountActions(groupType, shareAccountDetails, renameAction, copyAccountNumber, copySortCode, reorderAction)
        )
    }
}
