/*
 * Refreshes accounts and customer information, then removes the deleted account from the
 * repository.
 */
package app.usecases

import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class DeleteAccountUseCase @Inject constructor(private val accountsRepository: AccountsRepository) {
    suspend fun deleteAccount(deletedAccountNumber: String?) {
        // The forced refresh runs first, even when the account number is null or empty; those
        // inputs skip the removal.
        accountsRepository.fetchAccountsAndCustomerInfo(force = true)
        deletedAccountNumber
            ?.takeIf { it.isNotEmpty() }
            ?.let { number -> accountsRepository.removeAccount(number) }
    }
}
