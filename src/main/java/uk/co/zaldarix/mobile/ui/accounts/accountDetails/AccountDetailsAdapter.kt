/*
 * Renders the account details screen as one RecyclerView list built from a mixed list of
 * AccountDetailItem rows. getItemViewType turns each item subtype into a layout resource id,
 * onCreateViewHolder turns that id back into the matching binding and view holder, and
 * onBindViewHolder checks the holder's type before passing the item's fields to that holder's bind
 * method. The three `when` blocks must stay in step: a new item type needs a layout id, a creation
 * case and a bind branch, or its row fails to be created or stays blank. List updates are diffed
 * through AccountDetailsDiffCallback.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.account.ui.DateFilterPreset
import app.account.ui.TransactionType
import accounts.details.TransactionsListener
import analytics2.AnalyticsTracker
import app.binding2.AccountDetailsRoundUpsItemBinding
import app.binding2.AccountDetailsTryAgainBinding
import app.binding2.AccountStatementItemBinding
import app.binding2.AccountTransactionItemBinding
import app.binding2.DateLabelItemBinding
import app.binding2.LoadingButtonItemBinding
import app.binding2.NoStatementsMessageBinding
import app.binding2.SegmentControlHeaderItemBinding
import app.binding2.SegmentControlItemBinding
import app.binding2.TransactionFundMessageBinding
import app.binding2.TransactionSearchResultCountBinding
import app.binding2.TransactionsFilterBinding
import app.binding2.TransactionsHeaderBinding
import app.binding2.TransactionsHeaderItemBinding
import app.binding2.TransactionsInfoItemBinding
import app.binding2.TransactionsSpacerBinding
import app.binding2.TransactionsSubheaderBinding
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.ActionRowViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.DateFilterViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.ErrorViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.FixedHeightViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.HeadingViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.SolvaVikViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.InfoMessageViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.LoadingButtonViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.MessageViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.NextStatementDateViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.RunningBalanceViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.SearchSummaryViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.StatementDateViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.StatementFooterViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.TabsViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.TitleViewHolder
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewHolder.TransactionViewHolder

/**
 * View type returned for any item subtype that getItemViewType does not list. Android never uses 0
 * as a resource id, so it cannot collide with a layout, and onCreateViewHolder has no case for it.
 */
private const val INVALID_VIEW_NAME = 0

/**
 * The shared listener is handed to the holders that react to taps and is also cast to the view
 * model for round-ups rows. Every instance uses the single DIFF_CALLBACK object.
 */
class AccountDetailsAdapter(private val listener: TransactionsListener,private val analyticsHelper: AnalyticsTracker) : ListAdapter<AccountDetailItem, AccountDetailsViewHolder>(AccountDetailsDiffCallback.DIFF_CALLBACK) {

    /**
     * These three callbacks are read only when a Filters row is bound and are passed straight to
     * DateFilterViewHolder; a null value reaches the holder as null.
     */
    var onRetryClick: (() -> Unit)? = null
    var onTabSelected: ((TransactionType) -> Unit)? = null
    var onFilterSelected: ((DateFilterPreset) -> Unit)? = null
    /**
     * Read at bind time, so changing it only affects Filters rows bound later; if the new list's
     * Filters item compares equal, DiffUtil does not rebind that row.
     */
    var selectedTab: TransactionType = TransactionType.All

    /**
     * viewType is the layout id chosen by getItemViewType. Each binding is inflated with
     * attachToRoot false because RecyclerView attaches the view itself; only the tabs, action row,
     * transaction, statement and retry holders receive the listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountDetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any id without a case here, including INVALID_VIEW_NAME, throws, so an unmapped item
        // type fails when its row is created rather than showing nothing.
        return when (viewType) {
            R.layout.account_details_round_ups_item -> SolvaVikViewHolder(
                AccountDetailsRoundUpsItemBinding.inflate(inflater, parent, false),
            )

            R.layout.segment_control_header_item -> HeadingViewHolder(
                SegmentControlHeaderItemBinding.inflate(inflater, parent, false))

            R.layout.segment_control_item -> TabsViewHolder(
                SegmentControlItemBinding.inflate(inflater, parent, false),
                listener)

            R.layout.transactions_header_with_search_item -> ActionRowViewHolder(
                TransactionsHeaderBinding.inflate(inflater, parent, false),
                listener,
            )

            R.layout.transactions_header_item -> TitleViewHolder(
                TransactionsHeaderItemBinding.inflate(inflater, parent, false))

            R.layout.transactions_subheader_item -> RunningBalanceViewHolder(
                TransactionsSubheaderBinding.inflate(inflater, parent, false),
            )

            R.layout.transactions_info_item -> {
                InfoMessageViewHolder(
                    TransactionsInfoItemBinding.inflate(inflater, parent, false),
                )
            }

            R.layout.transactions_loading_button_item -> LoadingButtonViewHolder(
                LoadingButtonItemBinding.inflate(inflater, parent, false),
            )

            // Both Transaction and PendingTransaction map to this layout, so one
            // TransactionViewHolder type serves both and is recycled between them.
            R.layout.account_transaction_item -> TransactionViewHolder(
                AccountTransactionItemBinding.inflate(inflater, parent, false),
                listener,
            )

            R.layout.transactions_spacer -> FixedHeightViewHolder(
                TransactionsSpacerBinding.inflate(inflater, parent, false),
            )

            R.layout.transactions_filter -> DateFilterViewHolder(
                TransactionsFilterBinding.inflate(inflater, parent, false),
            )

            R.layout.transaction_fund_message_item -> MessageViewHolder(
                TransactionFundMessageBinding.inflate(inflater, parent, false),
            )

            R.layout.transaction_search_result_count -> SearchSummaryViewHolder(
                TransactionSearchResultCountBinding.inflate(inflater, parent, false),
            )

            R.layout.account_statement_item -> StatementFooterViewHolder(
                AccountStatementItemBinding.inflate(inflater, parent, false),
                listener,
            )

            R.layout.account_no_statements_message -> NextStatementDateViewHolder(
                NoStatementsMessageBinding.inflate(inflater, parent, false),
            )

            R.layout.date_label_item -> StatementDateViewHolder(
                DateLabelItemBinding.inflate(inflater, parent, false),
            )

            R.layout.account_details_try_again -> ErrorViewHolder(
                AccountDetailsTryAgainBinding.inflate(inflater, parent, false),
                listener,
            )

            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }

    /**
     * Layout ids serve as view types, which keeps them unique without a separate constant per row.
     * Two subtypes sharing a layout also share a recycled holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AccountDetailItem.SegmentHeader -> R.layout.segment_control_header_item
            is AccountDetailItem.SegmentList -> R.layout.segment_control_item
            is AccountDetailItem.HeaderWithSearch -> R.layout.transactions_header_with_search_item
            is AccountDetailItem.Header -> R.layout.transactions_header_item
            is AccountDetailItem.SubHeader -> R.layout.transactions_subheader_item
            is AccountDetailItem.Info -> R.layout.transactions_info_item
            is AccountDetailItem.LoadingButton -> R.layout.transactions_loading_button_item
            is AccountDetailItem.Transaction -> R.layout.account_transaction_item
            is AccountDetailItem.PendingTransaction -> R.layout.account_transaction_item
            is AccountDetailItem.Spacer -> R.layout.transactions_spacer
            is AccountDetailItem.Filters -> R.layout.transactions_filter
            is AccountDetailItem.RoundUps -> R.layout.account_details_round_ups_item
            is AccountDetailItem.ResultCount -> R.layout.transaction_search_result_count
            is AccountDetailItem.FundingPeriodMessage -> R.layout.transaction_fund_message_item
            is AccountDetailItem.Statement -> R.layout.account_statement_item
            is AccountDetailItem.NoStatement -> R.layout.account_no_statements_message
            is AccountDetailItem.DateLabel -> R.layout.date_label_item
            is AccountDetailItem.TryAgain -> R.layout.account_details_try_again
            else -> INVALID_VIEW_NAME
        }
    }

    /**
     * Each branch binds only when the holder has the expected class, so a mismatched holder is
     * left unbound instead of throwing. The final empty else ignores subtypes that have no row.
     */
    override fun onBindViewHolder(holder: AccountDetailsViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AccountDetailItem.SegmentHeader -> {
                if (holder is HeadingViewHolder) holder.bindHeading(item.title)
            }

            is AccountDetailItem.SegmentList -> {
                // The selected position travels with the item, so a tab change needs a new
                // SegmentList item to trigger a rebind.
                if (holder is TabsViewHolder) holder.bindTabs(item.item, item.selectedPosition)
            }

            is AccountDetailItem.HeaderWithSearch -> {
                if (holder is ActionRowViewHolder) holder.bindActionRow(item.withSearch)
            }

            is AccountDetailItem.Header -> {
                if (holder is TitleViewHolder) holder.bindTitle(item.title)
            }

            is AccountDetailItem.SubHeader -> {
                if (holder is RunningBalanceViewHolder) {
                    holder.bindRunningBalance(item.date, item.runningBalance, item.statementDate)
                }
            }

            is AccountDetailItem.Info -> {
                if (holder is InfoMessageViewHolder) holder.bindInfoMessage(item.message)
            }

            is AccountDetailItem.LoadingButton -> {
                if (holder is LoadingButtonViewHolder) {
                    // The click handler comes from the item itself, not from the adapter's
                    // listener.
                    holder.bindLoadingButton(item.loading, item.buttonText, item.accountGroupType, item.onClick)
                }
            }

            is AccountDetailItem.Transaction -> {
                if (holder is TransactionViewHolder) {
                    // Settled transactions pass extra display flags that the pending branch below
                    // does not have.
                    holder.bindTransaction(item.enrichedTransaction, item.isLast, item.accountGroupType, item.isPaymentReferenceEnabled)
                }
            }

            is AccountDetailItem.PendingTransaction -> {
                if (holder is TransactionViewHolder) {
                    holder.bindPendingTransaction(item.pendingTransaction, item.isLast)
                }
            }

            is AccountDetailItem.Spacer -> {
                // Spacer rows carry their own height, so one holder type serves gaps of any size.
                if (holder is FixedHeightViewHolder) holder.setHeight(item.height)
            }

            is AccountDetailItem.Filters -> {
                if (holder is DateFilterViewHolder) {
                    // Mixes the item's dates and flags with the adapter-level callbacks and
                    // selectedTab, so this row depends on state held in both places.
                    holder.bindDateFilter(
                        item.startDate,
                        item.endDate,
                        item.isEnabled,
                        onRetryClick,
                        onTabSelected,
                        onFilterSelected,
                        selectedTab,
                        item.showDateFilter,
                    )
                }
            }

            is AccountDetailItem.ResultCount -> {
                if (holder is SearchSummaryViewHolder) {
                    holder.bindSearchSummary(item.resultCount, item.totalAmount)
                }
            }

            is AccountDetailItem.RoundUps -> {
                // The cast throws ClassCastException if the adapter was built with a
                // TransactionsListener that is not an AccountDetailsViewModel.
                if (holder is SolvaVikViewHolder) {
                    // The round-ups row needs the view model itself, not just the listener interface
                    holder.bindSolvaVikState(
                        item.spareChange,
                        item.solvaVikConfigured,
                        listener as AccountDetailsViewModel,
                    )
                }
            }

            is AccountDetailItem.FundingPeriodMessage -> {
                if (holder is MessageViewHolder) holder.bindMessage(item.title, item.message)
            }

            is AccountDetailItem.Statement -> {
                // isLast is passed so the holder can style the final statement row differently.
                if (holder is StatementFooterViewHolder) holder.bindStatementFooter(item.statementDate, item.isLast)
            }

            is AccountDetailItem.NoStatement -> {
                if (holder is NextStatementDateViewHolder) holder.bindNextStatementDate(item.nextStatementDate)
            }

            is AccountDetailItem.DateLabel -> {
                if (holder is StatementDateViewHolder) {
                    holder.bindStatementDate(item.date, item.isFullStatement)
                }
            }

            is AccountDetailItem.TryAgain -> {
                if (holder is ErrorViewHolder) {
                    // showAction decides whether the holder offers its retry action, which reaches
                    // the listener it was created with.
                    holder.bindError(item.title, item.message, item.showAction)
                }
            }

            else -> {}
        }
    }
}
