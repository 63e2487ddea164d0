/*
 * Clears the transaction cache and then asks the accounts repository to fetch accounts and
 * customer info, passing force through. The cache is always cleared before the fetch starts.
 */
package app.usecases

import overdraft.viewmodel.TransactionCacheViewModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class RefreshAccounts @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val transactionsRepository: TransactionCacheViewModel,
) {
    suspend fun refreshAccounts(force: Boolean = false) {
        transactionsRepository.clearCache()
        accountsRepository.fetchAccountsAndCustomerInfo(force)
    }
}
