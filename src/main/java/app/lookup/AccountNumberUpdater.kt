package app.lookup

import accounts.AccountType
import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class AccountNumberUpdater @Inject constructor(
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
) {
    /**
     * Same account-type choice as AccountSelectionUpdater, but the sort code is cleared rather
     * than set.
     */
    fun updateAccountNumber(accountNumber: String) {
        val details = accountLookupRepository.request

        // Prefer the type picked on the edit screen when one was picked and it differs
        val accountTypeToUse = if(details.editScreenAccountType != AccountType.NO_ACCOUNT_SELECTED && details.requestScreenAccountType != details.editScreenAccountType) {
            details.editScreenAccountType
        } else {
            details.requestScreenAccountType
        }

        // An account number on its own clears any stored sort code
        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            sortCode = null,
            accountNumber = accountNumber
        )

        // After this write both types match, so repeating the call changes nothing about the type.
        accountLookupRepository.request = details.copy(
            requestScreenAccountType = accountTypeToUse,
            identifyWithAccountNumberModel = verifyRequest
        )
    }

}
