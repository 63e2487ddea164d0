/*
 * Overwrites both account types on the shared lookup request; omitting the edit type resets it to
 * NO_ACCOUNT_SELECTED, so the updaters that pick a type then use the request screen type.
 */
package app.lookup

import accounts.AccountType
import app.enrolment.VerifyExistingCustomerUseCase
import javax.inject.Inject

class AccountTypeUpdater @Inject constructor(
    private val accountLookupRepository: VerifyExistingCustomerUseCase
) {
    fun updateAccountTypes(
        requestScreenAccountType: AccountType,
        editScreenAccountType: AccountType = AccountType.NO_ACCOUNT_SELECTED
    ) {
        accountLookupRepository.request = accountLookupRepository.request.copy(
            requestScreenAccountType = requestScreenAccountType,
            editScreenAccountType = editScreenAccountType
        )
    }
}
