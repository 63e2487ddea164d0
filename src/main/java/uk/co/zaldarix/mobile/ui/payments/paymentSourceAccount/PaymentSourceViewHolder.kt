/*
 * Holds the two row views of the source-account list, one per item kind, each with one bind method
 * that the adapter calls. The account holder works out the balance, badge and spoken description
 * from an AccountModel. It pushes them into the account tile that is its root view and routes the
 * tile's more-info click to the listener. The header holder only sets its title text from the hub
 * option.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PaymentSourceAccountItemBinding
import app.binding2.PaymentSourceHeaderItemBinding
import co.uk.Nationwide.Mobile.R
import app.config2.RuntimeConfig
import app.util3.availableBalanceDescription
import app.util3.balanceDescription
import app.util3.creditCardDescription
import app.util3.describeAccountNumber
import app.util3.formatBalance
import app.util3.getAccountDisplayName
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import app.util3.sortCodeDescription
import accounts.callbacks.AccountActionListener
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.core.design.AccountTile
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption

sealed class PaymentSourceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    class AccountViewHolder(val binding: PaymentSourceAccountItemBinding) :
        PaymentSourceViewHolder(binding.root) {

        /**
         * Returns the same root view it just updated, typed as an AccountTile. The adapter ignores
         * this return value.
         */
        fun bindAccount(account: AccountModel, listener: AccountActionListener): AccountTile {
            val view = binding.root
            val accountSortCode = account.getSuffixAfterSlash()
            val accountNumber = account.getMaskedAccountNumber()
            val accountTitle = account.accountDescription
            // Personal loan balances are shown with their sign flipped
            var balance = if (account.accountGroupType == "CurrentAccount") {
                account.availableBalance
            } else if (account.accountGroupType == "PersonalLoan") {
                account.balance?.times(-1)
            } else {
                account.balance
            }
            // Only current accounts take the safe-call path to availableBalanceDescription. Other
            // groups call balanceDescription on the possibly-null balance. A null result becomes
            // an empty string, so the spoken text never reads "null".
            val balanceContentDescription = (if (account.accountGroupType == "CurrentAccount") {
                balance?.availableBalanceDescription(view.context)
            } else {
                balance.balanceDescription(view.context)
            }) ?: ""
            val balanceString: String =  balance.formatBalance(view.context)
            // The badge exists only for accounts flagged as not serviceable. It is null otherwise,
            // and the tile description then starts with an empty slot before its first comma.
            val accountNotServiceableBadge = if (account.accountNotServiceable) {
                RuntimeConfig.getString(R.string.account_not_serviceable_disabled_badge)
            } else {
                null
            }
            val aanBody = account.getAccountDisplayName(true)
            // Credit cards are described by the masked number alone. Other groups combine the
            // value from getSuffixAfterSlash, described as a sort code, with the masked account
            // number.
            val accountDetail = if (account.accountGroupType == "CreditCard") {
                accountNumber.creditCardDescription(view.context)
            } else {
                "${accountSortCode.sortCodeDescription(view.context)} ${
                    accountNumber.describeAccountNumber(view.context)
                }"
            }
            // The tile's content description joins the badge, title, balance description and
            // account detail with commas. For a serviceable account it reads ", title, balance,
            // detail".
            view.updateAccountTile(
                accountType = accountTitle,
                accountTypeContentDescription = aanBody,
                accountBalance = balanceString,
                accountDisabledBadge =   accountNotServiceableBadge,
                accountTileContentDescription = "${accountNotServiceableBadge?:""}, $accountTitle, $balanceContentDescription, $accountDetail",
                isUsedInRecyclerView = true,
            )
            // The click handler is set again on every bind, so a recycled tile reports the account
            // it currently shows, not an earlier one.
            view.setOnAccountDetailsMoreInfoSectionClickListener {
                listener.onAccountSelected(account)
            }
            return view
        }
    }

    class HeaderViewHolder(val binding: PaymentSourceHeaderItemBinding) :
        PaymentSourceViewHolder(binding.root) {

        fun bindHeader(selectedHubOption: PaymentsHubOption?) {
            // The saved-payees and scheduled-payments options each get their own title. A null
            // option or any other option falls back to the default header text.
            binding.tvTitle.text = when (selectedHubOption) {
                PaymentsHubOption.ManageSavedPayees -> RuntimeConfig.getString(R.string.payments_source_account_header_saved_payees_journey)
                PaymentsHubOption.ManageScheduledPayments -> RuntimeConfig.getString(R.string.payments_source_account_header_manage_payments)
                else -> RuntimeConfig.getString(R.string.payments_source_account_header)
            }
        }
    }
}
