/*
 * Turns an AccountModel, plus optional linked account details, into the balance text, badge,
 * accessibility description and click handler of an AccountTile row. The balance shown depends on
 * the account group type. It is hidden for a linked account that has no available balance. Tapping
 * the tile's more-info section hands the same account and linked details back to the
 * LinkedAccountListener.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccountListItemBinding
import app.binding2.PaymentDestinationHeaderBinding
import co.uk.Nationwide.Mobile.R
import accounts.link.LinkedAccountListener
import app.payments.models.LinkedAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.core.design.AccountTile
import app.util3.TextFormatter
import app.util3.getAccountDisplayName
import app.util3.getSuffixAfterSlash
import app.util3.maskedAccountNumber

/**
 * Sealed, so the holder types in this class are the only ones the adapter can create.
 */
sealed class DestinationAccountViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    /**
     * Header row of the destination account list; it binds no data.
     */
    class HeaderViewHolder(binding: PaymentDestinationHeaderBinding) : DestinationAccountViewHolder(binding.root)

    /**
     * Binds an account, and its optional linked account details, to an [AccountTile].
     */
    class AccountItemViewHolder(private val binding: AccountListItemBinding) : DestinationAccountViewHolder(binding.root) {

        /**
         * Returns the bound AccountTile, which is binding.root, after updating its content and
         * click handler.
         */
        fun bindAccount(account: AccountModel, linkedAccountDetails: LinkedAccountModel?, listener: LinkedAccountListener): AccountTile {

            val context = binding.root.context

            val sortCode = account.getSuffixAfterSlash()

            val maskedAccountNumber = account.maskedAccountNumber

            val description = account.accountDescription

            // A linked account without an available balance shows no balance
            val availableBalanceDisplay = linkedAccountDetails == null || account.availableBalance != null

            // Current accounts show availableBalance, personal loans show balance negated, and
            // everything else shows balance. For example, a loan balance of 1500 is shown as
            // -1500. When the balance is hidden the result is null.
            val balance = when {
                !availableBalanceDisplay -> null
                account.accountGroupType == "CurrentAccount" -> account.availableBalance
                account.accountGroupType == "PersonalLoan" -> account.balance?.let { it * -1 }
                else -> account.balance
            }

            // A null result here leaves the tile without balance text. Otherwise formatBalance
            // receives the balance, which may itself be null.
            val balanceText = when {
                !availableBalanceDisplay -> null
                else -> TextFormatter.formatBalance(balance, context)
            }

            // A current account with a null balance yields an empty string through orEmpty rather
            // than a description.
            val contentDescriptionBalance = when {
                account.accountGroupType == "CurrentAccount" -> balance?.let { TextFormatter.availableBalanceDescription(it, context) }
                else -> TextFormatter.balanceDescription(balance, context)
            }.orEmpty()

            // Branches are checked in order, so a not-serviceable account shows the disabled badge
            // even if it is also nominated or switched out.
            val accountStatus = when {
                account.accountNotServiceable -> context.getString(R.string.account_not_serviceable_disabled_badge)
                linkedAccountDetails?.type == LinkedPaymentType.Nominated -> context.getString(R.string.transfers_nominated_account_label)
                linkedAccountDetails?.type == LinkedPaymentType.SwitchedOut -> context.getString(R.string.transfers_switched_out_account_label)
                else -> null
            }

            val accountDisplayName = account.getAccountDisplayName(true)

            // Status, description and balance description are each followed by ", ". An empty
            // status or balance still leaves its separator in place.
            val contentDescription = buildString {
                append("${accountStatus.orEmpty()}, ")
                append("$description, ")
                append("$contentDescriptionBalance, ")

                when {
                    // Credit cards are described by masked number alone. Other accounts are
                    // described by sort code followed by masked account number.
                    account.accountGroupType == "CreditCard" -> append(TextFormatter.creditCardDescription(maskedAccountNumber, context))
                    else -> append(TextFormatter.sortCodeDescription(sortCode, context) + " " + TextFormatter.describeAccountNumber(maskedAccountNumber, context))
                }
            }

            return binding.root.apply {
                // Not-serviceable accounts are shown disabled, matching the badge chosen above.
                updateAccountTile(
                    accountType = description,
                    accountBalance = balanceText,
                    accountBadge = accountStatus,
                    accountTileContentDescription = contentDescription,
                    accountSortAccountNumber = accountDisplayName,
                    isEnabled = !account.accountNotServiceable,
                    isUsedInRecyclerView = true
                )
                // The lambda captures this bind's account and linkedAccountDetails, so the
                // selection reflects the most recent bind.
                setOnAccountDetailsMoreInfoSectionClickListener { listener.onDestinationAccountSelected(account, linkedAccountDetails) }
            }
        }
    }
}
