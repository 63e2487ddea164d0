/*
 * Binds every row type of the account details transaction list. The sealed base has one subclass
 * per row layout, and each subclass wraps a generated view binding. An adapter calls each holder's
 * bind method with data that is already prepared. The bind methods write text, visibility, colours
 * and margins onto the binding's views. They also register click and check listeners that forward
 * user actions to a TransactionsListener, an AccountDetailsViewModel or a passed lambda. Since
 * holders are recycled, several bind methods clear listeners or child views, or reset margins,
 * before setting them again. Most bind methods return the binding or the bound model, and callers
 * may ignore it.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.DateFilterPreset
import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionType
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
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.getBindingColor
import app.util2.getContextColor
import app.util2.reformatDate
import app.util2.relativeDayLabel
import app.util2.setBottomMargin
import app.util2.setLeftMargin
import app.util2.setRightMargin
import app.util2.toColorStateList
import app.util3.getPendingTransactionKey
import app.util3.getSavingsTypes
import accounts.details.TransactionsListener
import co.uk.Nationwide.Mobile.R
import java.time.LocalDateTime
import kotlin.math.abs
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import uk.co.zaldarix.mobile.core.design.ToggleButton
import uk.co.zaldarix.mobile.core.design.TransactionTableRow

/**
 * Because the class is sealed, every subclass must be declared in this file. An adapter that
 * branches over holder types with a when expression can therefore cover all cases without an else
 * branch.
 */
sealed class AccountDetailsViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    // ── Transaction Item ──

    data class TransactionItem(
        val logoUrl: String?,
        val heading: String?,
        val amount: Double,
        val last: Boolean,
        val pending: Boolean,
        val accountGroupType: String?,
        val paymentReference: String?,
    )

    /**
     * One layout serves both settled and pending transactions. Both public bind methods build a
     * TransactionItem and hand it to bindTransactionItem. They differ only in the values placed in
     * that item and in the key and pending flag sent to onPendingToggled on click.
     */
    class TransactionViewHolder(
        private val binding: AccountTransactionItemBinding,
        private val listener: TransactionsListener,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * The with block ends on enrichedTransaction, so this method returns the transaction it
         * was given rather than the binding.
         */
        fun bindTransaction(
            enrichedTransaction: EnrichedTransaction,
            isLast: Boolean,
            accountGroupType: String?,
            isPaymentReferenceEnabled: Boolean,
        ) = with(binding) {
            // The merchant name is preferred, and the generic heading is used only when the
            // merchant name is null. The same value serves as the row title and as the heading
            // passed on for the logo.
            val transactionName = enrichedTransaction.merchantName ?: enrichedTransaction.heading
            // The reference reaches the row only when the feature flag is on and the transaction
            // is not marked as hidden. Otherwise it is null, and the subtitle is left empty.
            val resolvedPaymentReference =
                if (isPaymentReferenceEnabled && !enrichedTransaction.isReferenceHidden) {
                    enrichedTransaction.paymentReference
                } else {
                    null
                }

            bindTransactionItem(
                TransactionItem(
                    logoUrl = enrichedTransaction.logoURL,
                    heading = transactionName,
                    amount = enrichedTransaction.amount,
                    last = isLast,
                    pending = false,
                    accountGroupType = accountGroupType,
                    paymentReference = resolvedPaymentReference,
                ),
            ) {
                // A null id is sent as an empty string, always with pending set to false.
                listener.onPendingToggled(enrichedTransaction.id.orEmpty(), false)
            }
            enrichedTransaction
        }

        /**
         * Pending rows carry no logo URL, account group type or reference. Their amount comes from
         * pendingAmount, and the method returns the pending model it was given.
         */
        fun bindPendingTransaction(
            pendingTransaction: PendingTransactionModel,
            isLast: Boolean,
        ) = with(binding) {
            bindTransactionItem(
                TransactionItem(
                    logoUrl = null,
                    heading = pendingTransaction.title,
                    amount = pendingTransaction.pendingAmount,
                    last = isLast,
                    pending = true,
                    accountGroupType = null,
                    paymentReference = null,
                ),
            ) {
                // Pending rows are identified by the key built from the model, not by an id, and
                // pending is set to true.
                listener.onPendingToggled(pendingTransaction.getPendingTransactionKey(), true)
            }
            pendingTransaction
        }

        /**
         * The outer apply on the context supplies getContextColor. The inner apply on resources
         * supplies getDimensionPixelSize. A recycled holder can switch between pending and settled
         * rows, so background, colours, separator indent, bottom margin and click listener are all
         * set again on every call.
         */
        private fun bindTransactionItem(transactionItems: TransactionItem, onClick: () -> Unit) =
            with(binding) {
                root.context.apply {
                    root.resources.apply {
                        root.setBackgroundColor(
                            getContextColor(
                                if (transactionItems.pending) {
                                    R.color.neutral_background_mid
                                } else {
                                    R.color.neutral_background
                                },
                            ),
                        )

                        // The payment reference is shown only when not blank, cut to 18 characters
                        transactionRow.bind(
                            title = transactionItems.heading,
                            subtitle = transactionItems.paymentReference
                                ?.takeIf { it.isNotBlank() }
                                ?.take(18),
                            label = transactionItems.amount.formatCurrency(showPositiveSign = true),
                            endIcon = R.drawable.ic_chevron_right,
                        )

                        // This runs after bind so that the savings-type margins or the logo load
                        // are applied on top of the title and subtitle just set.
                        transactionRow.bindRow(
                            logoUrl = transactionItems.logoUrl,
                            heading = transactionItems.heading,
                            accountGroupType = transactionItems.accountGroupType,
                        )

                        // Only strictly positive amounts use the positive colour. Zero and
                        // negative amounts share the plain text colour.
                        transactionRow.setLabelTextAndDrawableColor(
                            if (transactionItems.amount > 0) {
                                R.color.positive_positive
                            } else {
                                R.color.text_text
                            },
                        )

                        // The accessible text replaces the signed label. For example, -12.5
                        // becomes the formatted 12.5 followed by "paid out", while 30.0 becomes
                        // the formatted 30.0 followed by "paid in". An amount of 0.0 is not above
                        // zero, so it reads as paid out.
                        val paidText = if (transactionItems.amount > 0) {
                            "${transactionItems.amount.formatCurrency()} paid in"
                        } else {
                            "${abs(transactionItems.amount).formatCurrency()} paid out"
                        }
                        transactionRow.getLabel().contentDescription = paidText

                        // The branches are checked in order, so a last row gets no indent even
                        // when its group type is a savings type. A savings row that is not last
                        // gets size_4, and any other row gets generic_margin_72_margin.
                        val indentPx = when {
                            transactionItems.last ->
                                getDimensionPixelSize(R.dimen.generic_margin_0_margin)
                            getSavingsTypes()
                                .contains(transactionItems.accountGroupType) ->
                                getDimensionPixelSize(R.dimen.size_4)
                            else -> getDimensionPixelSize(R.dimen.generic_margin_72_margin)
                        }
                        footerSeparator.setLeftMargin(indentPx)

                        // Only the last row gets the 16 margin below it. Every other row is set
                        // back to 0, so a recycled holder that was once last does not keep the
                        // extra gap.
                        root.setBottomMargin(
                            when {
                                transactionItems.last -> {
                                    getDimensionPixelSize(R.dimen.generic_margin_16_margin)
                                }
                                else -> getDimensionPixelSize(R.dimen.generic_margin_0_margin)
                            },
                        )
                    }
                }

                // The listener is replaced on each bind, so a click always runs the onClick of the
                // item bound most recently.
                root.setOnClickListener { onClick() }
                binding
            }

        /**
         * For savings group types, no left icon is loaded and the title and subtitle are shifted
         * by size_2 instead. Every other type, including a null group type when it is not in that
         * set, loads the logo with rounded corners and also passes the heading.
         */
        private fun TransactionTableRow.bindRow(
            logoUrl: String?,
            heading: String?,
            accountGroupType: String?,
        ) {
            return when {
                getSavingsTypes().contains(accountGroupType) -> {
                    getTitle().setLeftMargin(resources.getDimensionPixelSize(R.dimen.size_2))
                    getSubtitle().setLeftMargin(resources.getDimensionPixelSize(R.dimen.size_2))
                }
                else -> {
                    loadLeftIcon(
                        url = logoUrl,
                        isRoundedCorner = true,
                        heading = heading,
                    )
                }
            }
        }
    }

    // ── Statement Footer ──

    class StatementFooterViewHolder(
        private val binding: AccountStatementItemBinding,
        private val listener: TransactionsListener,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Tapping the row sends the same date string that is shown as its title. The two branches
         * trade margins: the last footer gets a bottom gap and a full-width separator, and other
         * footers get no gap and a separator indented by 16.
         */
        fun bindStatementFooter(
            statementDate: String,
            last: Boolean,
        ): AccountStatementItemBinding = with(binding) {
            root.resources.apply {
                statementDateRow.configure(
                    title = statementDate,
                )
                statementDateRow.setOnClickListener { listener.onStatementSelected(statementDate) }
                when {
                    last -> {
                        root.setBottomMargin(getDimensionPixelSize(R.dimen.generic_margin_16_margin))
                        footerSeparator.setLeftMargin(getDimensionPixelSize(R.dimen.generic_margin_0_margin))
                    }

                    else -> {
                        root.setBottomMargin(getDimensionPixelSize(R.dimen.generic_margin_0_margin))
                        footerSeparator.setLeftMargin(getDimensionPixelSize(R.dimen.generic_margin_16_margin))
                    }
                }
            }
            binding
        }
    }

    // ── Heading ──

    class HeadingViewHolder(
        private val binding: SegmentControlHeaderItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Sets the section header text and returns the binding.
         */
        fun bindHeading(title: String) = with(binding) {
            tvSegmentHeader.text = title
            binding
        }
    }

    // ── Tabs ──

    class TabsViewHolder(
        private val binding: SegmentControlItemBinding,
        private val listener: TransactionsListener,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Mirrors the checked tab. It is written on each bind and again whenever the user checks a
         * different tab.
         */
        private var selectedPosition: Int = 0

        /**
         * Rebuilds the toggle group from scratch on each bind, creating one button per tab name,
         * and checks the tab at selectedPosition.
         */
        fun bindTabs(
            tabList: List<String>,
            selectedPosition: Int,
        ) = with(binding) {
            this@TabsViewHolder.selectedPosition = selectedPosition
            // Listeners are removed before the rebuild, and the new one is added only after
            // check() has run. As a result, the programmatic selection does not call
            // onPositionSelected, and listeners from earlier binds do not pile up.
            toggleGroup.clearOnButtonCheckedListeners()
            toggleGroup.removeAllViews()

            // Each button gets zero width and weight 1, so the tabs share the group's width
            // equally whatever their text length.
            tabList.forEachIndexed { index, tabName ->
                val button = ToggleButton(
                    binding.root.context,
                    null,
                    R.attr.toggleButtonStyle,
                )
                button.text = tabName
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                button.layoutParams = params
                toggleGroup.addView(button)
                // When selectedPosition is outside the list, for example 3 with two tabs, no
                // button is checked.
                if (index == this@TabsViewHolder.selectedPosition) {
                    toggleGroup.check(button.id)
                }
            }

            // Only check events are reported, and uncheck events are ignored. The index is the
            // checked button's position among the group's children. That matches its position in
            // tabList, because the buttons were added in list order.
            toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
                if (isChecked) {
                    val checkedButton: View? = group.findViewById<View>(checkedId)
                    val index = group.indexOfChild(checkedButton)
                    this@TabsViewHolder.selectedPosition = index
                    listener.onPositionSelected(index)
                }
            }
            binding
        }
    }

    // ── Running Balance Subheader ──

    class RunningBalanceViewHolder(
        private val binding: TransactionsSubheaderBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * A non-empty statement date takes priority and gets a heading content description.
         * Otherwise the title is the relative day label of date, and the content description is
         * cleared. A null runningBalance sets the right-hand text to null, which clears any
         * balance left by a previous row.
         */
        fun bindRunningBalance(
            date: LocalDateTime?,
            runningBalance: Double?,
            statementDate: String?,
        ): TransactionsSubheaderBinding = with(binding) {
            when {
                !statementDate.isNullOrEmpty() -> {
                    tvTitle.text = statementDate
                    tvTitle.contentDescription = "$statementDate heading"
                }
                else -> {
                    tvTitle.text = date.relativeDayLabel()
                    tvTitle.contentDescription = null
                }
            }
            tvTextRight.text = runningBalance?.formatCurrency()
            binding
        }
    }

    // ── Spacer ──

    class FixedHeightViewHolder(
        private val binding: TransactionsSpacerBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * The existing params object is changed and then assigned back. Assigning layoutParams
         * makes the view lay out again with the new height.
         */
        fun setHeight(height: Int) = with(binding) {
            root.layoutParams = root.layoutParams.also { params ->
                params.height = height
            }
        }
    }

    // ── Transactions Header ──

    class ActionRowViewHolder(
        private val binding: TransactionsHeaderBinding,
        private val listener: TransactionsListener,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Only the search view's visibility depends on withSearch. Its click listener is set
         * either way and calls onViewAllClicked.
         */
        fun bindActionRow(withSearch: Boolean) = with(binding) {
            tvSearch.isVisible = withSearch
            tvSearch.setOnClickListener {
                listener.onViewAllClicked()
            }
            binding
        }
    }

    // ── Transactions Info Item ──

    class InfoMessageViewHolder(
        private val binding: TransactionsInfoItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Passes the message straight to the message view.
         */
        fun bindInfoMessage(message: String) = with(binding) {
            transactionsMessage.setMessage(message)
        }
    }

    // ── Account Details Round-ups Item ──

    class SolvaVikViewHolder(
        private val binding: AccountDetailsRoundUpsItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Does anything only when the current account model's group type is exactly
         * "CurrentAccount". For any other account, or a null model, the views are left as they
         * were. The balance read here is availableBalance.
         */
        fun bindSolvaVikState(
            amount: Double,
            solvaVikConfigured: Boolean,
            accountDetailsViewModel: AccountDetailsViewModel,
        ): AccountDetailsRoundUpsItemBinding = with(binding) {
            val account = accountDetailsViewModel.accountModel.value as AccountModel?
            if (account?.accountGroupType == "CurrentAccount") {
                val balance =
                    (accountDetailsViewModel.accountModel.value as AccountModel?)?.availableBalance
                // The amount must be positive and no larger than a positive balance. For example,
                // balance 100.0 with amount 0.4 qualifies, but amount 150.0 or balance 0.0 does
                // not.
                val showSolvaVikState =
                    balance != null && balance > 0.0 && amount > 0.0 && amount <= balance
                // The save-it layout is shown only when the amount qualifies and the feature is
                // also configured.
                val showSaveItState = solvaVikConfigured && showSolvaVikState

                // When this branch runs, bindAmountState reaches bindSaveState with the same
                // inputs. bindSaveState sets these views again and also sets the save button's
                // text and click action.
                if (showSaveItState) {
                    accountDetailsSaveItButtonBlue.visibility = View.VISIBLE
                    accountSetupSolvaVikButton.isVisible = false
                    closeSolvaVikButton.isVisible = false
                    headerSeparator.isVisible = true

                    spareAmount.isVisible = true
                    spareAmount.setTextAppearance(R.style.font_primary_body_bold)
                    spareAmount.text = root.context.getString(R.string.spare_change) +
                        "  ${
                        amount.formatCurrency()
                        }"
                    spareAmount.contentDescription =
                        root.context.getString(R.string.spare_change) + amount.formatCurrency()

                    description.isVisible = true
                    description.text =
                        root.context.getString(R.string.impulse_saver_description_greater_0)
                    description.contentDescription =
                        root.context.getString(R.string.impulse_saver_description_greater_0)
                    description.setTextAppearance(R.style.font_primary_subhead_regular)
                    description.setTextColor(description.toColorStateList(R.color.text_weak))
                    description.setTopMargin(root.resources.getDimensionPixelSize(R.dimen.size_1))

                    roundupsSolvaVikLayout.isVisible = true
                    roundupsSolvaVikLayout.applyLeftMargin(
                        root.resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
                    )
                    roundupsSolvaVikLayout.setRightMargin(
                        root.resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
                    )
                } else {
                    // When the save state is not shown, only the set-up button's click is wired
                    // here. bindAmountState may then set that listener again, or hide the
                    // separators, depending on the amount.
                    accountSetupSolvaVikButton.setOnClickListener {
                        accountDetailsViewModel.onSolvaVikSettingsClicked()
                    }
                }
                // When the balance is null, bindAmountState is skipped entirely, so the separators
                // and the set-up or save layouts keep whatever state they already had.
                if (balance != null) {
                    bindAmountState(amount, solvaVikConfigured, accountDetailsViewModel, balance)
                }
            }
            binding
        }

        /**
         * Replaces only the left margin and keeps the other three. The cast throws if the view's
         * parent gives it layout params that are not margin params.
         */
        private fun View.applyLeftMargin(margin: Int) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                margin,
                params.topMargin,
                params.rightMargin,
                params.bottomMargin,
            )
        }

        /**
         * Replaces only the top margin and keeps left, right and bottom. It uses the same cast as
         * applyLeftMargin.
         */
        private fun View.setTopMargin(top: Int) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                top,
                params.rightMargin,
                params.bottomMargin,
            )
        }

        /**
         * Hides both separators together. The set-up state and the out-of-range amounts rely on
         * this.
         */
        private fun hideSolvaVikContent() = with(binding) {
            headerSeparator.isVisible = false
            footerSeparator.isVisible = false
        }

        /**
         * Shows both separators together. Only the save state does this.
         */
        private fun showSolvaVikContent() = with(binding) {
            headerSeparator.isVisible = true
            footerSeparator.isVisible = true
        }

        /**
         * The order of the checks matters. An amount of zero or less, or one above the available
         * balance, hides both separators before the configured flag is looked at. For example,
         * amount 0.0 with solvaVikConfigured true still hides them, and with a balance of 50.0
         * an amount of 60.0 hides them too.
         */
        private fun bindAmountState(
            amount: Double,
            solvaVikConfigured: Boolean,
            accountDetailsViewModel: AccountDetailsViewModel,
            availableBalance: Double,
        ) = when {
            amount <= 0.0 -> hideSolvaVikContent()
            amount > availableBalance -> hideSolvaVikContent()
            solvaVikConfigured ->
                bindSaveState(amount, accountDetailsViewModel)
            else ->
                bindSetUpState(amount, accountDetailsViewModel)
        }

        /**
         * Shows only the save button, labels it, and sends the current amount to onRoundupClicked.
         * It then shows both separators.
         */
        private fun bindSaveState(amount: Double, accountDetailsViewModel: AccountDetailsViewModel) =
            with(binding) {
                accountDetailsSaveItButtonBlue.isVisible = true
                accountSetupSolvaVikButton.isVisible = false
                closeSolvaVikButton.isVisible = false

                spareAmount.isVisible = true
                spareAmount.setTextAppearance(R.style.font_primary_body_bold)
                spareAmount.text = root.context.getString(R.string.spare_change) +
                    "  ${
                    amount.formatCurrency()
                    }"
                spareAmount.contentDescription =
                    root.context.getString(R.string.spare_change) + amount.formatCurrency()

                description.isVisible = true
                description.text =
                    root.context.getString(R.string.impulse_saver_description_greater_0)
                description.contentDescription =
                    root.context.getString(R.string.impulse_saver_description_greater_0)
                description.setTextAppearance(R.style.font_primary_subhead_regular)
                description.setTextColor(description.toColorStateList(R.color.text_weak))
                description.setTopMargin(root.resources.getDimensionPixelSize(R.dimen.size_1))

                roundupsSolvaVikLayout.isVisible = true
                roundupsSolvaVikLayout.applyLeftMargin(
                    root.resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
                )

                accountDetailsSaveItButtonBlue.text = root.context.getString(R.string.save_it)
                accountDetailsSaveItButtonBlue.contentDescription = root.context.getString(R.string.save_it)
                accountDetailsSaveItButtonBlue.setOnClickListener {
                    accountDetailsViewModel.onRoundupClicked(amount)
                }

                showSolvaVikContent()
            }

        /**
         * Shows the set-up and close buttons and hides the save button. It uses callout styles,
         * the text colour and a size_2 top gap. The banner background is applied, the set-up click
         * sends onRoundupClicked with null instead of an amount, and both separators end up
         * hidden.
         */
        private fun bindSetUpState(amount: Double, accountDetailsViewModel: AccountDetailsViewModel) =
            with(binding) {
                accountDetailsSaveItButtonBlue.isVisible = false
                accountSetupSolvaVikButton.isVisible = true
                closeSolvaVikButton.isVisible = true

                spareAmount.isVisible = true
                spareAmount.setTextAppearance(R.style.font_primary_callout_bold)
                spareAmount.text = root.context.getString(R.string.spare_change) +
                    "  ${
                    amount.formatCurrency()
                    }"
                spareAmount.contentDescription =
                    root.context.getString(R.string.spare_change) + amount.formatCurrency()

                description.isVisible = true
                description.setTextAppearance(R.style.font_primary_callout_regular)
                description.setTextColor(description.toColorStateList(R.color.text_text))
                description.setTopMargin(root.resources.getDimensionPixelSize(R.dimen.size_2))
                description.text =
                    root.context.getString(R.string.impulse_saver_description_amount_0)
                description.contentDescription =
                    root.context.getString(R.string.impulse_saver_description_amount_0)

                roundupsSolvaVikLayout.isVisible = true
                roundupsSolvaVikLayout.setBackgroundResource(R.drawable.info_banner_background)

                accountSetupSolvaVikButton.isVisible = true
                accountSetupSolvaVikButton.text = root.context.getString(R.string.set_up_impulse_saver)
                accountSetupSolvaVikButton.contentDescription =
                    root.context.getString(R.string.set_up_impulse_saver)
                accountSetupSolvaVikButton.setOnClickListener {
                    accountDetailsViewModel.onRoundupClicked(null)
                }

                closeSolvaVikButton.isVisible = true
                closeSolvaVikButton.setOnClickListener {
                    accountDetailsViewModel.setSolvaVikVisible(true)
                }

                hideSolvaVikContent()
            }
    }

    // ── Transactions Filter ──

    class DateFilterViewHolder(
        private val binding: TransactionsFilterBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * The date filter block is touched only when showDateFilter is true, and is otherwise
         * hidden. The type toggle is bound in both cases. The date range text is overwritten only
         * when both dates are non-null, so a missing date keeps the previous text. isEnabled
         * switches the colours, the text style and whether the filter row accepts clicks.
         */
        fun bindDateFilter(
            startDate: LocalDateTime?,
            endDate: LocalDateTime?,
            isEnabled: Boolean,
            onDateFilterClick: (() -> Unit)?,
            onTypeSelected: ((TransactionType) -> Unit)?,
            onPresetSelected: ((DateFilterPreset) -> Unit)?,
            txnType: TransactionType,
            showDateFilter: Boolean,
        ): TransactionsFilterBinding = with(binding) {
            when {
                showDateFilter -> {
                    dateFilter.visibility = View.VISIBLE
                    date.apply {
                        if (startDate != null && endDate != null) {
                            text = "${startDate.formatDate()} to ${endDate.formatDate()}"
                        }
                        setTextColor(
                            binding.getBindingColor(if (isEnabled) R.color.text_interaction else R.color.text_disabled),
                        )
                        setTextAppearance(
                            context,
                            if (isEnabled) R.style.font_primary_footnote_regular else R.style.font_primary_subhead_regular,
                        )
                    }
                    dateText.setTextColor(getBindingColor(if (isEnabled) R.color.text_text else R.color.text_disabled))
                    dateFilter.apply {
                        this.isEnabled = isEnabled
                        setOnClickListener { onDateFilterClick?.invoke() }
                    }
                    transactionDetailsArrow.setColorFilter(
                        getBindingColor(if (isEnabled) R.color.text_interaction else R.color.text_disabled),
                    )
                }
                else -> {
                    dateFilter.visibility = View.GONE
                }
            }
            // Listeners are cleared before clearChecked and check, so the programmatic selection
            // does not call onTypeSelected. Any type other than In or Out selects the All button.
            binding.toggleTxnType.clearOnButtonCheckedListeners()
            binding.toggleTxnType.clearChecked()
            binding.toggleTxnType.check(
                when (txnType) {
                    TransactionType.In -> R.id.btn_txn_type_in
                    TransactionType.Out -> R.id.btn_txn_type_out
                    else -> R.id.btn_txn_type_all
                },
            )

            binding.toggleTxnType.clearOnButtonCheckedListeners()
            // Maps the checked button id back to a type, with any id other than In or Out becoming
            // All. Uncheck events are ignored, and so is every event when no callback was given.
            binding.toggleTxnType.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked && onTypeSelected != null) {
                    val type = when (checkedId) {
                        R.id.btn_txn_type_in -> TransactionType.In
                        R.id.btn_txn_type_out -> TransactionType.Out
                        else -> TransactionType.All
                    }
                    onTypeSelected(type)
                }
            }

            binding
        }
    }

    // ── Transaction Search Result Count ──

    class SearchSummaryViewHolder(
        private val binding: TransactionSearchResultCountBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * resultCount both chooses the plural form and fills the format argument. For example, 1
         * and 3 may pick different wordings, each showing its own number.
         */
        fun bindSearchSummary(
            resultCount: Int,
            totalAmount: Double,
        ): TransactionSearchResultCountBinding = with(binding) {
            transactionsCount.text = root.context.resources.getQuantityString(
                R.plurals.transaction_search_result_count,
                resultCount,
                resultCount,
            )
            transactionsTotal.text = root.context.getString(
                R.string.transaction_search_total_amount,
                totalAmount.formatCurrency(),
            )
            binding
        }
    }

    // ── Transactions Try Again ──

    class ErrorViewHolder(
        private val binding: AccountDetailsTryAgainBinding,
        private val listener: TransactionsListener,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * The retry button's visibility follows showAction, but its click listener is set either
         * way and calls onRefresh.
         */
        fun bindError(
            title: String,
            message: String,
            showAction: Boolean,
        ) = with(binding) {
            tryAgainButton.isVisible = showAction
            tryAgainButton.setOnClickListener {
                listener.onRefresh()
            }

            tryAgainMessageView.setTitle(title)
            tryAgainMessageView.setMessage(message)
        }
    }

    // ── Statement Date Header ──

    class StatementDateViewHolder(
        private val binding: DateLabelItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * For a full statement, the visible text uses reformatDate(date) while the content
         * description uses the raw date string. Otherwise, the recent-transactions label is shown
         * with no content description.
         */
        fun bindStatementDate(date: String, isFullStatement: Boolean) = with(binding) {
            if (isFullStatement) {
                dateLabel.text =
                    root.context.getString(R.string.statement_date, reformatDate(date))
                dateLabel.contentDescription =
                    root.context.getString(R.string.statement_date, date)
            } else {
                dateLabel.text = root.context.getString(R.string.recent_transaction)
                dateLabel.contentDescription = null
            }
            binding
        }
    }

    // ── Next Statement / No Results ──

    class NextStatementDateViewHolder(
        private val binding: NoStatementsMessageBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * A null date hides the body. A non-null date sets the text and explicitly shows the body
         * again, because a recycled holder may have hidden it.
         */
        fun bindNextStatementDate(date: String?) = with(binding) {
            noResultBody.apply {
                if (date != null) {
                    text = root.resources.getString(R.string.account_details_next_statement_date, date)
                    isVisible = true
                } else {
                    isGone = true
                }
            }
            binding
        }
    }

    // ── Loading Button ──

    class LoadingButtonViewHolder(
        private val binding: LoadingButtonItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * The action button is hidden while loading, and always hidden for the "CreditCard" group
         * type. On click, onClick runs first, and then the holder switches to the spinner itself
         * until the next bind sets the state from isLoading.
         */
        fun bindLoadingButton(
            isLoading: Boolean,
            buttonText: String?,
            accountGroupType: String?,
            onClick: () -> Unit,
        ) = with(binding) {
            spinner.isVisible = isLoading
            actionButton.isVisible =
                !isLoading && accountGroupType != "CreditCard"
            actionButton.text = buttonText
            actionButton.setOnClickListener {
                onClick()
                spinner.isVisible = true
                actionButton.isVisible = false
            }
            binding
        }
    }

    // ── No Results / Message View ──

    class MessageViewHolder(
        private val binding: TransactionFundMessageBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Sets the message and then the title on the same message view.
         */
        fun bindMessage(
            title: String,
            message: String,
        ) = with(binding) {
            binding.message.setMessage(message)
            binding.message.setTitle(title)
        }
    }

    // ── Transactions Header (title) ──

    class TitleViewHolder(
        private val binding: TransactionsHeaderItemBinding,
    ) : AccountDetailsViewHolder(binding.root) {

        /**
         * Sets the header title and returns the binding.
         */
        fun bindTitle(title: String) = with(binding) {
            this.title.text = title
            binding
        }
    }
}
