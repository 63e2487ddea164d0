/*
 * Renders the accounts screen as one RecyclerView list of headers, account tiles, group totals, a
 * last-login line, ghost prompts and a products panel. The caller submits AccountListItem values.
 * getItemViewType maps each subtype to a layout id, onCreateViewHolder inflates the matching
 * binding and holder, and onBindViewHolder pairs item and holder by type, then sets bottom margins
 * by looking at the next item. Holders forward user actions to the shared AccountListViewModel,
 * most of them wrapped in ClickTracer.begin and end. Account holders also keep a goal LiveData
 * observer that is swapped on every bind, because RecyclerView reuses holders across accounts.
 */
package uk.co.zaldarix.mobile.ui.accounts

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.bold
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsTracker
import app.account.ui.AccountListAccount
import app.account.ui.SavingsGoalBar
import app.binding2.AccountListHeaderBinding
import app.binding2.AccountListLastLoginItemBinding
import app.binding2.AccountListProductItemBinding
import app.binding2.AccountListTotalItemBinding
import app.binding2.AccountTileBinding
import app.binding2.GhostPromptItemBinding
import app.net.ClickTracer
import app.util2.containsLink
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util2.formatTimeAndDate
import app.util2.setUrlSpanClickListener
import app.util2.toSpanned
import app.util3.availableBalanceDescription
import app.util3.balanceDescription
import app.util3.creditCardDescription
import app.util3.describeAccountNumber
import app.util3.formatBalance
import app.util3.getAccountDisplayName
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import app.util3.savingsTypes
import app.util3.sortCodeDescription
import co.uk.Nationwide.Mobile.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import uk.co.zaldarix.mobile.bag.accounts.models.AccountSolvaVikSettingsModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.MaturityNotificationType
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.core.design.TableRow
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.AccountItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.AccountsTotal
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.GhostPromptItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.HeaderItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.LastLogin
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem.ProductItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.AccountViewHolder
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.GhostPromptViewHolder
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.HeaderViewHolder
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.LastLoginViewHolder
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.ProductViewHolder
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListViewHolder.TotalViewHolder

class AccountListAdapter(
    private val viewModel: AccountListViewModel,
    private val viewLifeCycleOwner: LifecycleOwner,
    private val onProductClickAction: (view: View) -> Unit,
    private val analyticsHelper: AnalyticsTracker
) : ListAdapter<AccountListItem, AccountListAdapter.AccountListViewHolder>(AccountDiffCallback) {

    /**
     * Null means rows get no long-press listener on their next bind.
     */
    private var onLongClickAction: ((view: View, account: AccountModel) -> Unit)? = null

    /**
     * Binds only when the item subtype and the holder subtype match. getItemViewType and
     * onCreateViewHolder use the same layout ids, so these pairs agree. A pair with no matching
     * branch falls through the when and leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: AccountListViewHolder, position: Int) {
        val item = getItem(position)
        // nextItem is null for the last row, because getOrNull returns null past the end. The
        // margin rules below read it to space a row from a ghost prompt that follows it.
        val nextItem = currentList.getOrNull(position + 1)
        val isLastItem = position == itemCount - 1

        when {
            // Header
            item is HeaderItem && holder is HeaderViewHolder -> {
                holder.bindHeader(item.headerType, item.count)
            }

            // Account
            item is AccountItem && holder is AccountViewHolder -> {
                holder.bindAccount(
                    viewModel,
                    item.accountListItem,
                    viewLifeCycleOwner,
                    item.isUnSanctions,
                    item.isSlim,
                    item.hasQuicksave,
                    item.isBondMaturityEnabled
                )

                // Holders are reused, so every bind either installs the listener or clears it.
                // Without this, a row could keep a long-press from an earlier bind. The lambda
                // reads onLongClickAction when pressed, so a later setOnLongClickAction call takes
                // effect without a rebind. Returning true consumes the long press.
                if (onLongClickAction != null) {
                    holder.itemView.setOnLongClickListener {
                        onLongClickAction?.invoke(it, item.accountListItem.account)
                        true
                    }
                } else {
                    holder.itemView.setOnLongClickListener(null)
                }

                when {
                    // A tile followed by a ghost prompt gets the size_4 bottom margin. Any other
                    // next row resets the margin to 0, which also clears a margin left on a
                    // recycled view.
                    nextItem is GhostPromptItem -> setItemBottomMargin(holder.itemView, true)
                    else -> setItemBottomMargin(holder.itemView, false)
                }

                when {
                    // The last row always ends with a bottom margin of 0, whatever the step above
                    // chose.
                    isLastItem -> {
                        setItemBottomMargin(holder.itemView, false)
                    }
                }
            }

            // Total
            item is AccountsTotal && holder is TotalViewHolder -> {
                holder.bindTotal(item.total, item.accountGroupType)

                // Same spacing rule as tiles: a total gets the margin only when a ghost prompt
                // comes next, and 0 otherwise.
                setItemBottomMargin(holder.itemView, nextItem is GhostPromptItem)
            }

            // Last login
            item is LastLogin && holder is LastLoginViewHolder -> {
                holder.bindLastLogin(item.lastLogin)
            }

            // Ghost prompt
            item is GhostPromptItem && holder is GhostPromptViewHolder -> {
                holder.bindGhostPrompt(viewModel, item.ghostPromptModel, item.withHeaders)

                when {
                    // A prompt directly before a header, or at the end of the list, has its bottom
                    // margin cleared. In any other position the margin set inside bindGhostPrompt,
                    // or left from an earlier bind, stays.
                    nextItem is HeaderItem || isLastItem -> {
                        setItemBottomMargin(holder.itemView, false)
                    }
                }
            }

            // Product item
            item is ProductItem && holder is ProductViewHolder -> {
                holder.bindProductRows(onProductClickAction)
            }
        }
    }

    /**
     * viewType is the layout id returned by getItemViewType. Each branch inflates the binding for
     * that layout with parent-derived layout params but without attaching it. setItemBottomMargin
     * later casts these params to RecyclerView.LayoutParams.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountListViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any id not listed, which in practice is account_list_total_item, falls to the else
        // branch and gets a TotalViewHolder.
        return when (viewType) {
            // Headers
            R.layout.account_list_header_item -> HeaderViewHolder(
                AccountListHeaderBinding.inflate(inflater, parent, false)
            )
            // Account
            R.layout.account_list_account_item -> AccountViewHolder(
                AccountTileBinding.inflate(inflater, parent, false)
            )
            // Last login item
            R.layout.account_list_last_login_item -> LastLoginViewHolder(
                AccountListLastLoginItemBinding.inflate(inflater, parent, false)
            )
            // Ghost prompt
            R.layout.account_list_ghost_prompt_item -> GhostPromptViewHolder(
                GhostPromptItemBinding.inflate(inflater, parent, false)
            )
            // Products
            R.layout.account_list_product_item -> ProductViewHolder(
                AccountListProductItemBinding.inflate(inflater, parent, false)
            )
            // Total
            else -> TotalViewHolder(AccountListTotalItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Stores the long-press handler read by onBindViewHolder. Passing null stops listeners being
     * installed on rows bound afterwards. Rows already bound keep a listener that reads the
     * now-null field, so a long press on them does nothing but is still consumed.
     */
    fun setOnLongClickAction(action: ((view: View, account: AccountModel) -> Unit)?) {
        onLongClickAction = action
    }

    /**
     * Tells DiffUtil how to match old and new rows when a new list is submitted.
     */
    private object AccountDiffCallback : DiffUtil.ItemCallback<AccountListItem>() {

        /**
         * Items count as the same only when they are fully equal. Data class equality compares
         * every constructor property, so for an AccountItem a change in any flag, the index or the
         * account data makes DiffUtil treat it as a removal plus an insertion, not an update.
         * ProductItem is a single object and always matches itself.
         */
        override fun areItemsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AccountListItem,
            newItem: AccountListItem
        ): Boolean {
            // DiffUtil only asks this for pairs that areItemsTheSame accepted. Headers compare
            // headerType and tiles compare accountIndex. Every other type returns false, so equal
            // totals, last-login rows, prompts and the products panel are rebound each time a list
            // is submitted.
            return when {
                oldItem is HeaderItem && newItem is HeaderItem -> oldItem.headerType == newItem.headerType
                oldItem is AccountItem && newItem is AccountItem -> oldItem.accountListItem.account.accountIndex == newItem.accountListItem.account.accountIndex
                else -> false
            }
        }
    }

    /**
     * Sets only the bottom margin, to size_4 in pixels or to 0. Reassigning layoutParams makes the
     * view request a new layout, which applies the change. The cast assumes the view is a row of
     * this RecyclerView.
     */
    private fun setItemBottomMargin(view: View, shouldAddMargin: Boolean) {
        val marginPx = if (shouldAddMargin) {
            view.resources.getDimensionPixelSize(R.dimen.size_4)
        } else 0

        (view.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams).apply {
            bottomMargin = marginPx
            view.layoutParams = this
        }
    }

    /**
     * Returns a layout id as the view type. The when has no else, so it must name every
     * AccountListItem subclass. Adding a subclass fails compilation until it gets a layout id
     * here, and it then needs its own branches in the two methods above to be inflated and bound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderItem -> R.layout.account_list_header_item
            is AccountsTotal -> R.layout.account_list_total_item
            is LastLogin -> R.layout.account_list_last_login_item
            is AccountItem -> R.layout.account_list_account_item
            is GhostPromptItem -> R.layout.account_list_ghost_prompt_item
            is ProductItem -> R.layout.account_list_product_item
        }
    }

    /**
     * Row model submitted to the adapter; each subclass maps to exactly one layout.
     */
    sealed class AccountListItem {
        data class HeaderItem(val headerType: HeaderType, val count: Int) : AccountListItem()
        /**
         * A null total is shown as an empty amount. accountGroupType selects the title wording.
         */
        data class AccountsTotal(val total: Double?, val accountGroupType: ProductGroup?) : AccountListItem()
        data class LastLogin(val lastLogin: LocalDateTime) : AccountListItem()
        /**
         * When withHeaders is false, bindGhostPrompt gives the prompt its own top and bottom
         * margins.
         */
        data class GhostPromptItem(val ghostPromptModel: GhostPromptModel, val withHeaders: Boolean) : AccountListItem()
        object ProductItem : AccountListItem()
        /**
         * index is not read by the binding code; it only takes part in equality and so in diffing.
         * The four flags are passed straight to bindAccount.
         */
        data class AccountItem(
            val accountListItem: AccountListAccount,
            val index: Int,
            val isUnSanctions: Boolean,
            val isSlim: Boolean,
            val hasQuicksave: Boolean,
            val isBondMaturityEnabled: Boolean
        ) : AccountListItem()
    }

    /**
     * Selects the header text: a group header shows a plural group name, and ProductsHeader shows
     * the products title.
     */
    sealed class HeaderType {
        data class AccountGroupTypeHeader(val accountGroupType: ProductGroup) : HeaderType()
        object ProductsHeader  : HeaderType()
    }

    sealed class AccountListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        class HeaderViewHolder(private val binding: AccountListHeaderBinding) : AccountListViewHolder(binding.root) {
            /**
             * Picks a plural string by count, so count 1 and count 3 can read differently. The
             * four savings groups share one plural. The when over accountGroupType has no else, so
             * it must cover every ProductGroup value.
             */
            fun bindHeader(headerType: HeaderType, count: Int) = with(binding) {
                val headerText = when (headerType) {
                    is HeaderType.AccountGroupTypeHeader -> {
                        when (headerType.accountGroupType) {
                            ProductGroup.CurrentAccount -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_current_account, count)
                            ProductGroup.CreditCard -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_credit_card, count)
                            ProductGroup.MySave -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_savings, count)
                            ProductGroup.CardSavings -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_savings, count)
                            ProductGroup.NonCardSavings -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_savings, count)
                            ProductGroup.TaxFreeSavings -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_savings, count)
                            ProductGroup.Mortgage -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_mortgage, count)
                            ProductGroup.PersonalLoan -> root.context.resources.getQuantityString(R.plurals.accounts_list_group_loan, count)
                        }
                    }
                    HeaderType.ProductsHeader -> {
                        root.context.resources.getQuantityString(R.plurals.accounts_list_products, count)
                    }
                }
                titleText.text = headerText
                // Only group headers get a spoken description, formatted with the count and then
                // the header text twice. The products header clears it, so a recycled holder does
                // not keep an earlier group's description.
                if (headerType is HeaderType.AccountGroupTypeHeader) {
                    titleText.contentDescription = root.context.resources
                        .getString(R.string.account_list_total_content_desc)
                        .format(count, headerText, headerText)
                } else {
                    titleText.contentDescription = null
                }
                return@with binding
            }
        }

        class AccountViewHolder(private val binding: AccountTileBinding) : AccountListViewHolder(binding.root) {

            /**
             * goalLiveData and goalObserver remember the pair registered by the last bind. The
             * next bind, or a disabled bind, can then unregister it before the holder shows
             * another account.
             */
            private var goalLiveData: LiveData<SavingsGoalBar?>? = null
            private var goalObserver: Observer<SavingsGoalBar?>? = null

            /**
             * Derives every tile value first and chooses one of two branches by the disabled
             * state. It then registers the click listeners and pushes everything to the tile in
             * one updateAccountTile call.
             */
            fun bindAccount(
                viewModel: AccountListViewModel,
                accountListItem: AccountListAccount,
                viewLifeCycleOwner: LifecycleOwner,
                isUnSanctions: Boolean,
                isSlim: Boolean,
                hasQuickSave: Boolean,
                isBondMaturityEnabled: Boolean,
            ) = with(binding) {

                val account = accountListItem.account
                val sortCode = account.getSuffixAfterSlash()
                val accountNumber = account.getMaskedAccountNumber()
                // Loan balances are negated before formatting. For example, a balance of 1500.0 on
                // a PersonalLoan becomes -1500.0, and a null balance stays null through the safe
                // call. Current accounts show availableBalance instead, without the sign.
                val sign = if (account.accountGroupType == "PersonalLoan") -1 else 1

                val balance = when (account.accountGroupType) {
                    "CurrentAccount" -> account.availableBalance
                    else -> account.balance?.times(sign)
                }
                // An account is disabled if it cannot be serviced or isUnSanctions is set. A
                // disabled tile gets no maturity text, goal indicator, quick-save buttons or
                // prompt link.
                val disabled = account.accountNotServiceable || isUnSanctions

                val maturityText: String?
                val maturityBackgroundColor: Int

                // Maturity text needs both the feature flag and an enabled tile. With no maturity
                // details the text is null, but the background colour is still set. PreMaturity
                // inserts the long-form maturity date into its template, and Matured uses a fixed
                // string.
                if (isBondMaturityEnabled && !disabled) {
                    maturityBackgroundColor =
                        root.context.getColor(R.color.neutral_background_disabled)

                    maturityText = account.accountMaturityDetails?.let {
                        when (it.maturityStatus) {
                            MaturityNotificationType.PreMaturity -> {
                                String.format(
                                    root.context.getString(R.string.account_pre_maturity_text),
                                    it.maturityDate.formatLongDateText()
                                )
                            }

                            MaturityNotificationType.Matured -> {
                                root.context.getString(R.string.account_matured_text)
                            }
                        }
                    }
                } else {
                    maturityText = null
                    maturityBackgroundColor = 0
                }

                val accountBalance = balance.formatBalance(root.context)

                // Credit cards describe only the masked card number. Other accounts speak the sort
                // code suffix followed by the account number.
                val accountInfo = when {
                    account.accountGroupType == "CreditCard" -> accountNumber.creditCardDescription(root.context)
                    else -> "${sortCode.sortCodeDescription(root.context)} ${accountNumber.describeAccountNumber(root.context)}"
                }

                // Besides choosing the spoken balance, this sets whether the info text is read. It
                // is hidden when a current account shows its available balance and readable
                // otherwise. Every bind sets it, so recycled tiles do not keep an earlier setting.
                // A null balance gives a null description in the first case.
                val balanceInfo = when  {
                    account.showAvailableBalance && account.accountGroupType == "CurrentAccount" -> {
                        binding.accountTileCc.accountBalanceInfoText
                            .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        balance?.let { availableBalance -> availableBalance.availableBalanceDescription(root.context) }
                    }
                    else ->  {
                        binding.accountTileCc.accountBalanceInfoText
                            .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        balance.balanceDescription(root.context)
                    }
                }
                
                // pair holds the visible balance label and its spoken version. Both stay null
                // unless the tile is disabled and has a balance timestamp.
                val pair: Pair<String?, String?>
                val disabledBadgeText: String?
                val balanceText: String?
                val newBadgeText: String?
                val balanceFlag: Int
                val solvaVikButTexts: Array<String>?
                val isSecondTileVisible: Boolean

                // Disabled tiles show the reason badge and the dated balance label. Their
                // indicator flag is 0, and they have no amount buttons and no second tile.
                if (disabled) {
                    disabledBadgeText = disabledBadgeText(isUnSanctions, root.context)

                    pair = buildBalanceLabel(account, root.context, accountBalance)

                    balanceText = pair.first
                    newBadgeText = null
                    balanceFlag = 0
                    // A goal observed for an earlier bind of this recycled holder no longer
                    // draws on the tile.
                    goalObserver?.let { goalLiveData?.removeObserver(it) }

                    solvaVikButTexts = null
                    isSecondTileVisible = false
                } else {
                    disabledBadgeText = null
                    pair = Pair(null, null)
                    balanceText = null

                    // Restores the balance text to accessibility, undoing the NO that
                    // buildBalanceLabel sets on a disabled bind of this same holder.
                    binding.accountTileCc.accountBalanceText
                        .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    
                    // The new badge is shown only on full-size tiles for accounts marked as new.
                    newBadgeText =
                        if ((!isSlim) && accountListItem.isNew) root.context.getString(R.string.account_info_new_badge_text) else null

                    // Registers the goal observer for this account, replacing the one from the
                    // previous bind.
                    balanceFlag = observeBalanceFlag(accountListItem, viewLifeCycleOwner)

                    val solvaVikSettings = account.solvaVikSettings
                    // Any SolvaVik settings make the second tile visible. With quick save, the
                    // tile gets quick-save listeners and no amount buttons. Otherwise the amounts
                    // from bindSolvaVik become the buttons, or null when the settings carry no
                    // amounts.
                    if (solvaVikSettings != null) {
                        solvaVikButTexts =
                            if (hasQuickSave) {
                                bindQuickSave(viewModel)
                                null
                            } else {
                                bindSolvaVik(solvaVikSettings, viewModel)
                            }
                        isSecondTileVisible = true
                    } else {
                        solvaVikButTexts = null
                        isSecondTileVisible = false
                    }

                    // Prompt listeners are attached only for enabled tiles, matching
                    // hyperLinkText, which is passed as null when the tile is disabled.
                    accountListItem.prompt?.let { bindHyperlink(it, viewModel, account.accountIndex) }
                }

                binding.accountTileCc.isEnabled = !disabled

                root.rootView.setOnClickListener {
                    ClickTracer.begin(it)
                    // begin and end bracket the view-model call, with end in finally so the trace
                    // closes even if the call throws. A disabled tile still records the tap but
                    // opens nothing.
                    try {
                        if (!disabled) viewModel.onAccountClicked(account)
                    } finally {
                        ClickTracer.end()
                    }
                }

                binding.accountTileCc.setOnBottomCTASectionClickListener {

                    // The bottom call-to-action only reports savings accounts, and only when bond
                    // maturity is enabled. Other taps on it do nothing here.
                    val isSavingsAccount = account.accountGroupType in savingsTypes

                    if (isSavingsAccount && isBondMaturityEnabled) {
                        viewModel.trackSavingsAccount(account.accountIndex)
                    }
                }

                // Pushes every derived value to the tile at once. Values that are null on this
                // bind, such as badges, labels or button texts, are passed as null, not skipped.
                accountTileCc.updateAccountTile(
                    account.accountDescription,
                    accountBalance = accountBalance,
                    accountBalanceContentDescription = balanceInfo,
                    accountBalanceInfo = balanceText,
                    accountBalanceInfoContentDescription = pair.second,
                    accountTypeContentDescription = account.getAccountDisplayName(true),
                    accountSortAccountNumber = accountInfo,
                    accountBadge = newBadgeText,
                    indicatorProgress = balanceFlag,
                    accountDisabledBadge = disabledBadgeText,
                    accountInfoCtaText = maturityText,
                    hyperLinkText = if (!disabled) accountListItem.prompt?.linkText else null,
                    isUsedInRecyclerView = true,
                    topUpButtonList = solvaVikButTexts,
                    tileBackgroundColor = maturityBackgroundColor,
                    isEnabled = !disabled,
                    isSlim = isSlim,
                    hasQuickSave = hasQuickSave,
                    isSolvaVikEnabled = isSecondTileVisible
                )
                return@with root
            }

            /**
             * Builds the label shown under a disabled tile's balance from balanceTimestamp.
             * Current accounts use the available-balance wording and others the plain balance
             * wording. The second value joins the label and the formatted balance as "label of
             * balance". The balance text is hidden from accessibility so that this combined phrase
             * is read once, through the info text. With no timestamp it returns two nulls and
             * leaves the accessibility flags unchanged.
             */
            private fun buildBalanceLabel(account: AccountModel, context: Context, accountBalance: String?): Pair<String?, String?> = with(binding) {

                val formattedDate = account.balanceTimestamp?.let { it.formatTimeAndDate() }
                val pair: Pair<String?, String?> = when  {
                    formattedDate != null -> {

                        val accountGroupType = account.accountGroupType
                        val cautionBadgeContent: String = if (accountGroupType ==
                                "CurrentAccount") {
                            context
                                .getString(R.string.account_list_available_balance_at, formattedDate)
                        } else {
                            context.getString(
                                R.string.account_list_balance_at,
                                formattedDate
                            )
                        }

                        accountTileCc.accountBalanceText.importantForAccessibility = View
                            .IMPORTANT_FOR_ACCESSIBILITY_NO
                        accountTileCc.accountBalanceInfoText.importantForAccessibility = View
                            .IMPORTANT_FOR_ACCESSIBILITY_YES

                        Pair(
                            cautionBadgeContent,
                            "$cautionBadgeContent of $accountBalance"
                        )
                    }
                    else ->  Pair(null, null)
                }

                return pair
            }

            private fun disabledBadgeText(
                isUnSanctions: Boolean,
                context: Context,

                ) : String {

                // The un-sanctions badge takes precedence: it is shown whenever isUnSanctions is
                // true, even if the account is also not serviceable.
                val text = if (isUnSanctions) {
                    context.getString(R.string.un_sanctions_account_disabled_badge)
                } else {
                    context.getString(R.string.account_not_serviceable_disabled_badge)
                }

                return text
            }

            /**
             * Maps the goal to a flag: 100 once reached, otherwise its completed value, and 0
             * while no goal has been delivered. A goal delivered after this returns is shown on
             * the tile's progress indicator directly.
             */
            private fun observeBalanceFlag(
                accountListItem: AccountListAccount,
                viewLifeCycleOwner: LifecycleOwner
            ): Int {

                var balanceFlag = 0
                // A new LiveData is built from the goal flow on every bind. distinctUntilChanged
                // drops repeated equal goals, so the indicator is not redrawn for them.
                val goalFlow: LiveData<SavingsGoalBar?> = accountListItem.goal.asLiveData().distinctUntilChanged()
                val observable = Observer<SavingsGoalBar?> { completedGoal ->

                    completedGoal?.let {
                        // For example, completed 40 with the goal not reached shows 40, and a
                        // reached goal shows 100 whatever completed holds. A value of 0 hides the
                        // indicator. A null goal leaves the indicator as it was.
                        balanceFlag = if (it.goalReachedIndicator) 100 else it.completed
                        binding.accountTileCc.progressIndicator.apply {
                            setProgressCompat(balanceFlag, false)
                            visibility = if (balanceFlag != 0) View.VISIBLE else View.GONE
                        }
                    }
                }

                // The previous registration is removed before the new one is added, so an observer
                // from an earlier account cannot draw on this tile. The new pair is then saved for
                // the next bind.
                goalObserver?.let { goalLiveData?.removeObserver(it) }
                // Observation is tied to the view lifecycle owner, so LiveData delivers only while
                // that owner is at least started and drops the observer when the owner is
                // destroyed.
                goalFlow.observe( viewLifeCycleOwner, observable)
                goalLiveData = goalFlow
                goalObserver = observable

                return balanceFlag
            }

            /**
             * Button texts are formatted from transferAmounts in the same order, so the index the
             * tile reports maps back to amounts[selectedIndex]. With two amounts, a tap at index 1
             * passes the second. The others and settings listeners are bound even when there are
             * no amounts; in that case null is returned and no amount listener is set.
             */
            private fun bindSolvaVik(
                solvaVikSettings: AccountSolvaVikSettingsModel,
                viewModel: AccountListViewModel
            ): Array<String>? {

                var solvaVikButTexts: Array<String>? = null
                solvaVikSettings.transferAmounts?.let { amounts ->

                    solvaVikButTexts = amounts.map { amount ->
                        amount.formatCurrency()
                    }.toTypedArray()

                    binding.accountTileCc.setOnSolvaVikButtonsClickListener { selectedIndex ->

                        viewModel.setQuickSaveAmount(amounts[selectedIndex])
                    }
                }

                binding.accountTileCc.setOnSolvaVikOthersClickListener {

                    viewModel.setQuickSaveAmount(null)
                }

                binding.accountTileCc.setOnSolvaVikSettingsClickListener { 

                    viewModel.openSolvaVikSettings()
                }

                return solvaVikButTexts
            }

            /**
             * Closing the prompt dismisses it. Tapping the link passes the prompt, true and this
             * tile's account index to onPromptClicked.
             */
            private fun bindHyperlink(
                prompt: HyperLinkPromptModel,
                viewModel: AccountListViewModel,
                accountIndex: Int
            ) {

                binding.accountTileCc.setOnHyperlinkCloseIconClickListener {

                    viewModel.dismissPrompt(prompt)
                }

                binding.accountTileCc.setOnHyperlinkClickListener {

                    viewModel.onPromptClicked(prompt, true, accountIndex)
                }
            }

            /**
             * Used instead of bindSolvaVik when quick save is on. The quick-save button calls
             * onQuickSaveClicked, and its settings icon opens the same SolvaVik settings.
             */
            private fun bindQuickSave(viewModel: AccountListViewModel) {

                binding.accountTileCc.setOnQuickSaveButtonClickListener {

                    viewModel.onQuickSaveClicked()
                }

                binding.accountTileCc.setOnImpulseSaveSettingsClickListener {

                    viewModel.openSolvaVikSettings()
                }
            }
        }

        class TotalViewHolder(val binding: AccountListTotalItemBinding) : AccountListViewHolder(binding.root) {
            /**
             * Renders the title, a space and the amount in bold. Current-account groups use the
             * available-total wording, and any other or null group uses the plain total wording. A
             * null total leaves the bold part empty.
             */
            fun bindTotal(total: Double?, accountGroupType: ProductGroup?): AccountListTotalItemBinding = with(binding) {

                val title = when (accountGroupType) {
                    ProductGroup.CurrentAccount -> root.context.getString(R.string.accounts_total_available)
                    else -> root.context.getString(R.string.accounts_total)
                }
                this.total.text = SpannableStringBuilder().append(title).append(" ")
                    .bold { append(total?.formatCurrency().orEmpty()) }
                return@with binding
            }
        }

        class LastLoginViewHolder(val binding: AccountListLastLoginItemBinding) : AccountListViewHolder(binding.root) {
            fun bindLastLogin(lastLogin: LocalDateTime): AccountListLastLoginItemBinding = with(binding) {
                // Locale.UK fixes the month abbreviation and the AM/PM text whatever the device
                // locale is. The pattern gives the hour on a 12-hour clock, a dot, the minutes and
                // the marker, then "on", the day, the short month and the four-digit year. A new
                // formatter is built on every bind.
                val formatter = DateTimeFormatter.ofPattern("h.mma 'on' d MMM yyyy", Locale.UK)

                val formattedDate = lastLogin.format(formatter)

                subtitle.text = "Last app log in: $formattedDate"

                return@with binding
            }
        }

        class GhostPromptViewHolder(private val binding: GhostPromptItemBinding) : AccountListViewHolder(binding.root) {

            /**
             * The text view takes the whole-prompt tap only when the prompt has no button text and
             * neither its secondary text nor its rep example contains a link. Otherwise the text
             * view is made non-clickable. bindGhostPrompt applies the same rule to the root view.
             */
            private fun setPromptClick(textView: TextView, prompt: GhostPromptModel, clickListener: View.OnClickListener) {
                val primaryButtonActionText = prompt.primaryButtonActionText
                val secondaryButtonActionText = prompt.secondaryButtonActionText
                val secondaryText = prompt.secondaryText
                val areCta = primaryButtonActionText.isNullOrBlank() && secondaryButtonActionText.isNullOrBlank()

                val areLink = containsLink(secondaryText.orEmpty()) || containsLink(prompt.repExample.orEmpty())

                when {
                    areCta && !areLink -> textView.setOnClickListener(clickListener)
                    else -> textView.isClickable = false
                }
            }

            fun bindGhostPrompt(
                viewModel: AccountListViewModel,
                prompt: GhostPromptModel,
                withHeaders: Boolean
            ) = with(binding) {

                // Without headers, the prompt gets a top margin of 0 and a size_4 bottom margin,
                // keeping its side margins. A null layoutParams throws before the cast.
                // onBindViewHolder may clear the bottom margin afterwards.
                if(!withHeaders) {
                    root.apply {
                        val params = (layoutParams ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")) as androidx.recyclerview.widget.RecyclerView.LayoutParams
                        val marginBottomPixelSize = binding.root.resources.getDimensionPixelSize(R.dimen.size_4)
                        params.setMargins(
                            params.leftMargin,
                            0,
                            params.rightMargin,
                            marginBottomPixelSize)
                        layoutParams = params
                    }
                }

                val primaryButtonActionText = prompt.primaryButtonActionText
                val secondaryButtonActionText = prompt.secondaryButtonActionText
                val areCta = primaryButtonActionText.isNullOrBlank() && secondaryButtonActionText.isNullOrBlank()

                val secondaryText = prompt.secondaryText
                val areLink = containsLink(secondaryText.orEmpty()) || containsLink(prompt.repExample.orEmpty())

                ghostPromptTitle.text = prompt.headlineText?.toSpanned()

                ghostPromptText.apply {
                    // LinkMovementMethod lets links in the spanned secondary text respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()

                    text = secondaryText?.toSpanned()

                    setPromptClick(this, prompt) {
                        ClickTracer.begin(it)
                        try {
                            viewModel.onPromptClicked(prompt, true)
                        } finally {
                            ClickTracer.end()
                        }
                    }

                    setUrlSpanClickListener(R.color.text_weak, context) {}
                }

                // The root follows the same rule as setPromptClick: only a prompt with no buttons
                // and no links can be tapped as a whole.
                if (areCta && !areLink) {
                    root.setOnClickListener {
                        ClickTracer.begin(it)
                        try {
                            viewModel.onPromptClicked(prompt, true)
                        } finally {
                            ClickTracer.end()
                        }
                    }
                } else {
                    root.isClickable = false
                }

                closeGhostButton.setOnClickListener {
                    ClickTracer.begin(it)
                    try {
                        viewModel.dismissPrompt(prompt)
                    } finally {
                        ClickTracer.end()
                    }
                }

                // Each button is shown only when its text is not blank. Primary taps pass true and
                // secondary taps pass false to onPromptClicked. A null text leaves that button as
                // the recycled view had it.
                primaryButtonActionText?.let {
                    ghostPrimaryButton.text = it
                    ghostPrimaryButton.visibility = if (it.isBlank()) View.GONE else View.VISIBLE

                    ghostPrimaryButton.setOnClickListener {
                        ClickTracer.begin(it)
                        try {
                            viewModel.onPromptClicked(prompt, true)
                        } finally {
                            ClickTracer.end()
                        }

                    }
                }

                secondaryButtonActionText?.let {
                    ghostSecondaryButton.text = it
                    ghostSecondaryButton.visibility = if (it.isBlank()) View.GONE else View.VISIBLE

                    ghostSecondaryButton.setOnClickListener {
                        ClickTracer.begin(it)
                        try {
                            viewModel.onPromptClicked(prompt, false)
                        } finally {
                            ClickTracer.end()
                        }
                    }
                }

                prompt.repExample?.let {
                    ghostRepBody.text = it.toSpanned()
                    ghostRepBody.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
                }

                // This block runs after the one above and sets the rep body's text and visibility
                // again, so it decides the final state. A null rep example hides the body here.
                ghostRepBody.apply {
                    movementMethod = LinkMovementMethod.getInstance()

                    val areRepExample = prompt.repExample

                    text = areRepExample?.toSpanned()

                    visibility = if (areRepExample.isNullOrBlank()) View.GONE else View.VISIBLE

                    setPromptClick(this, prompt) {
                        ClickTracer.begin(it)
                        try {
                            viewModel.onPromptClicked(prompt, true)
                        } finally {
                            ClickTracer.end()
                        }
                    }

                    setUrlSpanClickListener(R.color.text_weak, context) {}

                }

                return@with binding
            }
        }

        class ProductViewHolder(private val binding: AccountListProductItemBinding) : AccountListViewHolder(binding.root) {
            fun bindProductRows(onProductClickAction: (View) -> Unit) = with(binding) {
                val productRows: List<TableRow> =
                    listOf(
                        savingsRow,
                        creditRow,
                        homeInsuranceRow,
                        currentRow,
                        loanRow,
                        mortgagesRow,
                        lifeInsuranceRow,
                        investmentsRow
                    )

                // All eight rows share one callback. It receives the tapped row's view, so the
                // caller tells rows apart by view. The start icon tint is set again on every bind.
                for (row in productRows) {
                    row.setOnClickListener {
                        ClickTracer.begin(it)
                        try {
                            onProductClickAction(it)
                        } finally {
                            ClickTracer.end()
                        }
                    }
                    row.setStartIconColor(R.color.text_interaction)
                }
                return@with binding
            }
        }
    }
}

/** The account tile inside a list row's binding. */
private val AccountTileBinding.accountTileCc get() = tile
