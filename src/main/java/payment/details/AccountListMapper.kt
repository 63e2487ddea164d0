/*
 * Turns account models into payment account cards for a selectable list. mapAccounts runs
 * mapAccount on each account with one shared linked-account value. mapAccount picks the shown
 * amount by account group, builds spoken descriptions through TextFormatter, chooses a badge and
 * decides whether the card can be clicked. The injected application context is used only to
 * resolve string resources.
 */
package payment.details

import android.content.Context

import app.payments.models.LinkedAccountModel
import app.util3.TextFormatter
import app.util3.getAccountDisplayName
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash

import co.uk.Nationwide.Mobile.R

import compose.AccountBalance

import payment.PaymentAccountCardItem

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountListMapper @Inject constructor(@ApplicationContext private val context: Context) {

    fun mapAccount(
        account: AccountModel,
        linkedAccountDetails: LinkedAccountModel?,
        onPaymentAccountClick: (AccountModel, LinkedAccountModel?) -> Unit
    ): PaymentAccountCardItem {
        // True only when linked details were passed and the account has no available balance; the
        // card then shows empty balance text instead of a not-available message.
        val isAvailableBalanceMissing = linkedAccountDetails != null && account.availableBalance == null
        // Current accounts show the available balance, personal loans show the balance negated (a
        // balance of -500 becomes 500), and every other group shows the plain balance.
        val amount = when {
            isAvailableBalanceMissing -> null
            account.accountGroupType == "CurrentAccount" -> account.availableBalance
            account.accountGroupType != "PersonalLoan" -> account.balance
            else -> account.balance?.let { it * -1 }
        }
        // For current accounts a null amount leaves the label null, so the not-available string is
        // used below; other groups pass a possibly null amount to balanceDescription.
        val amountLabel = if (account.accountGroupType == "CurrentAccount") {
            amount?.let { TextFormatter.availableBalanceDescription(it, context) }
        } else {
            TextFormatter.balanceDescription(amount, context)
        }
        return PaymentAccountCardItem(
            accountDescription = account.accountDescription.orEmpty(),
            accountSortCodeAndNumber = AccountBalance(
                text = account.getAccountDisplayName(true),
                description = if (account.accountGroupType == "CreditCard") {
                    // Credit cards are described by the masked number alone, other accounts by
                    // sort code, a space, then masked number.
                    TextFormatter.creditCardDescription(account.getMaskedAccountNumber(), context)
                } else {
                    TextFormatter.sortCodeDescription(account.getSuffixAfterSlash(), context) + " " +
                            TextFormatter.describeAccountNumber(account.getMaskedAccountNumber(), context)
                }
            ),
            accountCurrencyAndBalance = if (isAvailableBalanceMissing) {
                AccountBalance("", "")
            } else {
                AccountBalance(
                    text = TextFormatter.formatBalance(amount, context),
                    description = amountLabel
                        ?: context.getString(R.string.account_list_account_balance_not_available)
                )
            },
            badgeName = when {
                // Checked in order, so an unserviceable account gets the disabled badge even when
                // it is also nominated or switched out.
                account.accountNotServiceable ->
                    context.getString(R.string.account_not_serviceable_disabled_badge)

                linkedAccountDetails?.type == LinkedPaymentType.Nominated ->
                    context.getString(R.string.transfers_nominated_account_label)

                linkedAccountDetails?.type == LinkedPaymentType.SwitchedOut ->
                    context.getString(R.string.transfers_switched_out_account_label)

                else -> null
            },
            disabled = account.accountNotServiceable,
            onPaymentAccountClick = if (account.accountNotServiceable) {
                // Unserviceable accounts get no click action, in step with disabled, so their
                // cards carry nothing to run.
                null
            } else {
                { onPaymentAccountClick(account, linkedAccountDetails) }
            }
        )
    }

    /**
     * Every account gets the same linked details; with the default null, isAvailableBalanceMissing
     * is never true.
     */
    fun mapAccounts(
        accounts: List<AccountModel>,
        linkedAccountDetails: LinkedAccountModel? = null,
        onPaymentAccountClick: (AccountModel, LinkedAccountModel?) -> Unit
    ): List<PaymentAccountCardItem> = accounts.map { mapAccount(it, linkedAccountDetails, onPaymentAccountClick) }
}
