/*
 * Turns an account and its attached card details into a CardDetailsData for display, choosing
 * fields by the runtime type of the card details. Savings and current models get balances and an
 * account-number value, and credit card models get balances, limit and next statement date. Any
 * other type keeps only the account and its type. mapCardDetails is the public entry point and
 * delegates to buildCardDetails. The class holds no state.
 */
package app.usecases

import app.account.ui.AccountCardDetails
import app.util2.DateFormatter
import app.util2.formatCurrency
import app.util3.formatSplitValue
import app.util3.isSavingsAccount
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.domain.accounts.models.CardDetailsData
import javax.inject.Inject

class CardDetailsMapper @Inject constructor() {

    private fun buildCardDetails(accountAndCardDetails: AccountCardDetails) : CardDetailsData {
             val accountDetails = accountAndCardDetails.account
             // Both balances are formatted up front; a null balance stays null because of the safe
             // call, and only the savings/current branch uses them.
             val balance: String? = accountDetails.balance?.formatCurrency()
             val availableBalance: String? = accountDetails.availableBalance?.formatCurrency()
        val cardDetails = accountAndCardDetails.cardDetails
        // The branch is chosen by the runtime type of cardDetails; each branch returns, so nothing
        // runs after the when.
        when(cardDetails) {
            is CardSavingsAndCurrentAccountModel -> {
                    val formattedIsaBalance: String? = cardDetails.customerTotalRemainingIsaAllowanceForCurrentTaxYear?.formatCurrency()
                    val sortCode: String? = accountDetails.accountNumber?.formatSplitValue()

                    return CardDetailsData(
                        accountAndCardDetails = accountAndCardDetails,
                        accountDescription = accountDetails.accountDescription,
                        accountType = accountDetails.accountType,
                        accountBalance = if (accountDetails.isSavingsAccount()) {
                            balance //Balance
                        } else {
                            availableBalance //Available Balance
                        },
                        accountBalanceInfo = if (accountDetails.isSavingsAccount()) {
                            formattedIsaBalance //ISA Balance
                        } else {
                            // Unlike the formatted value above, this slot takes the available
                            // balance directly, without formatCurrency.
                            accountDetails.availableBalance //Available Balance
                        },
                        accountSortAccountNumber = sortCode
                    )
            }
            is CreditCardModel -> {
                return CardDetailsData(
                    accountAndCardDetails = accountAndCardDetails,
                    accountDescription = accountDetails.accountDescription,
                    accountType = accountDetails.accountType,
                    accountBalance = cardDetails.accountBalance?.toDouble()?.formatCurrency(),
                    accountBalanceInfo = cardDetails.availableBalance?.formatCurrency(),
                    accountInfoCtaText = cardDetails.statementCreditLimitAmount.formatCurrency(),
                    accountNextStatementDate = DateFormatter.formatLongDateText(cardDetails.accountNextStatementDate)
                )
            }
            else -> {
                // For any unrecognised card details type, description and both balances are null
                // and only the account type is kept.
                return CardDetailsData(
                    accountAndCardDetails=accountAndCardDetails,
                    accountDescription = null,
                    accountBalance = null,
                    accountType = accountDetails.accountType,
                    accountBalanceInfo = null
                )
            }
        }
    }

    /**
     * Public entry point; it adds no processing beyond buildCardDetails.
     */
    fun mapCardDetails(accountAndCardDetails: AccountCardDetails): CardDetailsData {
        val cardDetailsData = buildCardDetails(accountAndCardDetails)
        return cardDetailsData
    }
}
