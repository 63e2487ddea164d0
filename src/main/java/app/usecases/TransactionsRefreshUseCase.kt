/*
 * Refreshes transactions only by clearing the TransactionCacheViewModel cache; it fetches nothing
 * and returns nothing.
 */
package app.usecases

import overdraft.viewmodel.TransactionCacheViewModel
import javax.inject.Inject

@Suppress("ConstructorParameterNaming")
class TransactionsRefreshUseCase @Inject constructor(private val transactionsRepository: TransactionCacheViewModel) {
    suspend fun refreshTransactions() {
        transactionsRepository.clearCache()
    }
}
