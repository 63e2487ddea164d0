/*
 * Turns accounts, each paired with optional link details, into payment-card list items. For each
 * entry it derives a balance according to the account group and formats it into an amount and a
 * describing text. It builds label pairs from the display name and the masked numbers, then picks
 * a status note. The output keeps the input's order and size.
 */
package payments.mapping

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import accountitems.PaymentCardItemModel
import android.content.Context
import app.payments.linkedaccount.AccountWithLinkDetails
import app.util3.describeAccountNumber
import app.util3.availableBalanceDescription as describeAvailableBalance
import app.util3.balanceDescription as describeBalance
import app.util3.creditCardDescription as describeCreditCardNumber
import app.util3.sortCodeDescription as describeSortCode
import app.util3.formatBalance
import app.util3.getAccountDisplayName
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import compose.AccountBalance
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

class AccountListMapper @Inject constructor(@ApplicationContext private val context: Context) :
    (List<AccountWithLinkDetails>) -> List<PaymentCardItemModel> {
    override fun invoke(accountList: List<AccountWithLinkDetails>): List<PaymentCardItemModel> =
        accountList.map { (account, linkedAccountDetails) ->
            val availableBalance =
                if (linkedAccountDetails != null && account.availableBalance == null) null
                else
                    when (account.accountGroupType) {
                        "CurrentAccount" -> account.availableBalance
                        "PersonalLoan" -> account.balance?.times(-1)
                        else -> account.balance
                    }

            val balance = if (account.accountGroupType == "CurrentAccount") {
                availableBalance?.describeAvailableBalance(context)
            } else {
                // Unlike the current-account branch, this calls describeBalance even when the
                // balance is null.
                availableBalance.describeBalance(context)
            }

            val accountRef = account.accountIndex
            // A missing description becomes an empty key rather than null.
            val accountKey = account.accountDescription ?: ""
            val topLabelItem = account.getAccountDisplayName(true)
            val bottomLabelItem = if (account.accountGroupType == "CreditCard") {
                account.getMaskedAccountNumber().describeCreditCardNumber(context)
            } else {
                "${account.getSuffixAfterSlash().describeSortCode(context)} ${
                    account.getMaskedAccountNumber().describeAccountNumber(context)
                }"
            }.let { AccountBalance(topLabelItem, it) }
            // The same linked-without-balance case shows empty labels. Otherwise a null
            // description falls back to "Not Available".
            val rightLabelItem = if (linkedAccountDetails != null && account.availableBalance == null) AccountBalance("", "") else
                AccountBalance(availableBalance.formatBalance(context), balance ?: "Not Available")
            // Order sets priority: an unserviceable account reads "Unable to load" even when it is
            // nominated or switched out.
            val descriptionText = when {
                (account.accountNotServiceable) -> "Unable to load"
                (linkedAccountDetails?.type == LinkedPaymentType.Nominated) -> "Nominated Account"
                (linkedAccountDetails?.type == LinkedPaymentType.SwitchedOut) -> "Switched Out Account"
                else -> null
            }
            PaymentCardItemModel(
                accountRef,
                accountKey,
                bottomLabelItem,
                rightLabelItem,
                descriptionText,
                account.accountNotServiceable
            )
        }
}
