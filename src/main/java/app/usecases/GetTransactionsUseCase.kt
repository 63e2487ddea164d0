/*
 * Wraps the roundup details read from the injected TransactionCacheViewModel in a new
 * SolvaVikDetails on each call.
 */
package app.usecases

import overdraft.viewmodel.TransactionCacheViewModel
import javax.inject.Inject

class GetTransactionsUseCase @Inject constructor(
    private val transactionsRepository: TransactionCacheViewModel
) {
    fun getTransactions(): SolvaVikDetails {
        return SolvaVikDetails(transactionsRepository.getRoundupDetails())
    }
}
