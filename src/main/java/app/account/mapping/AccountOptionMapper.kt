package app.account.mapping

import accountlookup.EditAccountTypeDirections
import accounts.AccountType
import androidx.navigation.NavDirections
import javax.inject.Inject

/**
 * The next step of the account look-up for the account type chosen: a mortgage is found by its
 * account number, a credit card through its help screen and the other accounts by sort code and
 * account number. hasComeFromEditAccTypeScreen tells that step that it was reached from the edit
 * screen; with no type chosen there is no next step.
 */
class AccountOptionMapper  @Inject constructor(){
    fun toNavDirections(accountType: AccountType, hasComeFromEditAccTypeScreen: Boolean): NavDirections? =
        when (accountType) {
            AccountType.MORTGAGE_ACCOUNT -> EditAccountTypeDirections.toMortgageAccountRequest(hasComeFromEditAccTypeScreen)
            AccountType.CREDIT_CARD -> EditAccountTypeDirections.toCreditCardHelp(hasComeFromEditAccTypeScreen)
            AccountType.CURRENT_ACCOUNT,
            AccountType.SAVING_ACCOUNT,
            AccountType.PERSONAL_LOAN -> EditAccountTypeDirections.toSortCodeAccountNumber(hasComeFromEditAccTypeScreen)
            AccountType.NO_ACCOUNT_SELECTED -> null
        }
}
