/*
 * Stores a sort code and account number in the shared lookup request, also settling which account
 * type the request carries.
 */
package app.lookup

import accounts.AccountType
import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class AccountSelectionUpdater @Inject constructor(
    private val accountLookupRepository: VerifyExistingCustomerUseCase,
) {
    fun updateSortCodeAndAccount(sortCode: String, accountNumber: String) {
        val details = accountLookupRepository.request

        // Prefer the type picked on the edit screen when one was picked and it differs
        val accountTypeToUse = if(details.editScreenAccountType != AccountType.NO_ACCOUNT_SELECTED && details.requestScreenAccountType != details.editScreenAccountType) {
            // For example, request type A with edit type B gives B; an edit type of
            // NO_ACCOUNT_SELECTED, or one equal to A, keeps A.
            details.editScreenAccountType
        } else {
            details.requestScreenAccountType
        }

        val verifyRequest = details.identifyWithAccountNumberModel.copy(
            sortCode = sortCode,
            accountNumber = accountNumber
        )

        // Assigns a new request built by copy, so only the type and identify model change and all
        // other fields carry over.
        accountLookupRepository.request = details.copy(
            requestScreenAccountType = accountTypeToUse,
            identifyWithAccountNumberModel = verifyRequest
        )
    }
}
