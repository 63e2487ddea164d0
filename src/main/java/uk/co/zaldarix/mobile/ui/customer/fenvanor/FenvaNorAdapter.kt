/*
 * Renders a RecyclerView list of balance-alert rows: an info row with a mobile number and a terms
 * link, and per-account rows showing the low balance, high balance and mini statement alert
 * states. getItemViewType maps each sealed item subtype to a layout id. onCreateViewHolder
 * inflates the binding that matches that id, and onBindViewHolder hands the item to the matching
 * holder's bind. Every holder shares the one BalanceAlertListener given at construction, and taps
 * on alert rows or the terms link are forwarded to it. The adapter holds no state of its own
 * beyond the submitted list.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor

import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.BalanceAlertInfoBinding
import app.binding2.FenvaNorAccountItemBinding
import app.util2.DateFormatter
import app.util2.setClickableSpanText
import app.util3.describeAccount
import app.util3.formatSplitValue as groupAccountNumber
import app.util3.spaceDigits
import co.uk.Nationwide.Mobile.R
import app.diff.DiffCallbacks
import java.util.Locale
import uk.co.zaldarix.mobile.bag.customer.enums.StatementFrequency
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.core.design.TableRow
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType

/**
 * The listener passed here is handed unchanged to each holder created in onCreateViewHolder.
 */
class FenvaNorAdapter internal constructor(val listener: FenvaNorAdapter.BalanceAlertListener) : ListAdapter<FenvaNorAdapter.BalanceAlertItem, FenvaNorAdapter.BalanceAlertViewHolder>(DiffCallbacks.itemCallback()) {

    /**
     * Toggle callbacks identify the row only by account number, while onTermsClicked carries no
     * arguments.
     */
    interface BalanceAlertListener {
        fun onBalanceAlertToggled(accountNo: String, balanceType: uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType)
        fun onStatementAlertToggled(accountNo: String)
        fun onTermsClicked()
    }

    sealed class BalanceAlertViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        class AccountViewHolder(private val binding: FenvaNorAccountItemBinding,
                                val listener: FenvaNorAdapter.BalanceAlertListener) : BalanceAlertViewHolder(binding.root) {
            /**
             * With a null model, the title and subtitle are null and every alert row shows "Off"
             * with no subtitle.
             */
            fun bind(accountListItem: FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem): ConstraintLayout {

                val model = accountListItem.model

                // The account number is shown split into groups with a space separator through
                // groupAccountNumber(true, " ").
                binding.ccRow.configure(
                        title = model?.displayAccountName,
                        subtitle = model?.displayAccountNumber?.groupAccountNumber(true, " ")
                )

                binding.ccRow.contentDescription = model?.displayAccountName + ", " + model?.displayAccountNumber?.describeAccount(binding.root.context)

                // A subtitle appears only when subscribed, formatting lowBalanceAlertValue into
                // the string resource; otherwise it is null and the label is the literal "Off".
                binding.lowBalanceAlert.configure(
                        subtitle = if (model != null && model.lowBalanceAlertSubscribed)  binding.root.resources.getString(R.string.balance_alerts_low_balance_alert_value, model.lowBalanceAlertValue) else null,
                        label = if (model != null && model.lowBalanceAlertSubscribed) "On" else "Off"
                )

                // The listener is replaced on every bind, so it always acts on the model from the
                // latest bind. Taps are ignored while the model or its account number is null.
                binding.lowBalanceAlert.setOnClickListener { _ ->
                    if (model?.accountNo != null) {
                        listener.onBalanceAlertToggled(model.accountNo, BalanceType.LOW_BALANCE)
                    }
                }

                binding.highBalanceAlert.configure(
                        subtitle = if (model != null && model.highBalanceAlertSubscribed)  binding.root.resources.getString(R.string.balance_alerts_high_balance_alert_value, model.highBalanceAlertValue) else null,
                        label = if (model != null && model.highBalanceAlertSubscribed) "On" else "Off"
                )

                binding.highBalanceAlert.setOnClickListener { _ ->
                    if (model?.accountNo != null) {
                        listener.onBalanceAlertToggled(model.accountNo, BalanceType.HIGH_BALANCE)
                    }
                }

                // The statement subtitle depends on frequency: Weekly formats the offset as a day
                // name, and any other frequency takes the monthly branch.
                binding.miniStatementAlert.configure(
                        subtitle = if (model != null && model.statementAlertSubscribed) {
                            if (model.statementAlertFrequency == StatementFrequency.Weekly) {
                                binding.root.resources.getString(R.string.balance_alerts_weekly_alert_value, model.statementAlertFrequency?.name, model.statementAlertOffset?.let { DateFormatter.dayName(it) })
                            } else {
                                // The monthly text is the offset followed by its ordinal suffix,
                                // so an offset of 3 gives "3" plus DateFormatter.ordinalSuffix(3),
                                // alongside the frequency's enum name.
                                binding.root.resources.getString(R.string.balance_alerts_monthly_alert_value, model.statementAlertFrequency?.name, "${model.statementAlertOffset}" + (model.statementAlertOffset?.let { DateFormatter.ordinalSuffix(it) }))
                            }
                        } else null,
                        label = if (model != null && model.statementAlertSubscribed) "On" else "Off"
                )

                binding.miniStatementAlert.setOnClickListener { _ ->
                    if (model?.accountNo != null) {
                        listener.onStatementAlertToggled(model.accountNo)
                    }
                }

                return binding.root
            }
        }

        class InfoViewHolder(val binding: BalanceAlertInfoBinding,
                             val listener: FenvaNorAdapter.BalanceAlertListener) : BalanceAlertViewHolder(binding.root) {
            fun bind(balanceAlertInfoItem: FenvaNorAdapter.BalanceAlertItem.BalanceAlertInfoItem): ConstraintLayout {
                // The info row reads its phone number, description and terms text straight from
                // the item.
                val mobileNumber = balanceAlertInfoItem.mobileNumber

                // When the number is null or empty, the number view's text and content description
                // are left as they were.
                if (!mobileNumber.isNullOrEmpty()) {
                    // The number is formatted for display using the UK country code, while the
                    // content description uses the digits passed through spaceDigits.
                    binding.balanceAlertInfoNumber.text = PhoneNumberUtils.formatNumber(mobileNumber, Locale.UK.country)
                    binding.balanceAlertInfoNumber.contentDescription = mobileNumber.spaceDigits()
                }

                // The description is parsed as HTML with a trailing space, and termsText is then
                // appended after it.
                val txt = SpannableStringBuilder(Html.fromHtml(balanceAlertInfoItem.description + " ", Html.FROM_HTML_MODE_COMPACT))
                txt.append(balanceAlertInfoItem.termsText)

                // Calling toString() drops any styling produced by the HTML parse, leaving plain
                // text. The terms substring becomes a tappable span in text_interaction colour
                // with no underline, and tapping it calls onTermsClicked.
                binding.balanceAlertInfoDescription.setClickableSpanText(string = txt.toString(), subString = balanceAlertInfoItem.termsText
                        ?: "", color = binding.balanceAlertInfoDescription.context.getColor(R.color.text_interaction), underline = false) {
                    listener.onTermsClicked()
                }

                return binding.root
            }
        }
    }

    /**
     * The view type is the layout resource id itself, which is what onCreateViewHolder compares
     * against.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FenvaNorAdapter.BalanceAlertItem.BalanceAlertInfoItem -> R.layout.balance_alerts_info_item
            is FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem -> R.layout.balance_alerts_account_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): BalanceAlertViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the info layout gets an account holder.
        return if (viewType == R.layout.balance_alerts_info_item) {
            BalanceAlertViewHolder.InfoViewHolder(BalanceAlertInfoBinding.inflate(inflater, parent, false), listener)
        } else {
            BalanceAlertViewHolder.AccountViewHolder(FenvaNorAccountItemBinding.inflate(inflater, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: BalanceAlertViewHolder, position: Int) {
        val item = getItem(position)
        // An item is bound only when its subtype matches the holder's type; a mismatched pair is
        // left unbound.
        when {
            item is FenvaNorAdapter.BalanceAlertItem.BalanceAlertInfoItem && holder is BalanceAlertViewHolder.InfoViewHolder -> {
                holder.bind(item)
            }
            item is FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem && holder is BalanceAlertViewHolder.AccountViewHolder -> holder.bind(item)
        }
    }

    sealed class BalanceAlertItem {

        /**
         * The model is a mutable property defaulting to null, and a null model renders the blank
         * "Off" row.
         */
        data class BalanceAlertAccountItem(var model: NotificationDetailsModel? = null) : BalanceAlertItem()

        /**
         * Every field is nullable, and bind handles a null or empty mobile number by skipping the
         * number row.
         */
        data class BalanceAlertInfoItem(val mobileNumber: String?, val description: String?, val termsText: String?) : BalanceAlertItem()
    }

}
