package app.usecases

import overdraft.viewmodel.TransactionCacheViewModel

@Suppress("ConstructorParameterNaming")
class TransactionsRefreshUseCase(private val transactionsRepository: TransactionCacheViewModel) {
    /**
     * Refreshing only clears the cache, and this call fetches nothing itself.
     */
    suspend fun refreshTransactions() {
        transactionsRepository.clearCache()
    }
}
