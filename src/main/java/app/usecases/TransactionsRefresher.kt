/*
 * Writes the account index, month range, cache flag, refresh mode and account type onto the
 * injected transaction cache, then triggers its refresh.
 */
package app.usecases

import overdraft.viewmodel.TransactionCacheViewModel
import javax.inject.Inject

class TransactionsRefresher @Inject constructor(val transactionsRepository: TransactionCacheViewModel) {
    suspend fun refreshTransactions(
        accountIndex: Int,
        accountGroupType: String,
        numberOfMonthsToRetrieve: Int,
        returnMoreTransactionsIfAlreadyCached: Boolean,
        isLoadMore: Boolean
    ) {
        // The settings are stored on the injected object, so they must all be written before
        // refresh reads them.
        transactionsRepository.setAccountIndex(accountIndex)
        transactionsRepository.setMaxMonths(numberOfMonthsToRetrieve)
        transactionsRepository.setUseCache(returnMoreTransactionsIfAlreadyCached)
        transactionsRepository.setFullRefresh(isLoadMore)
        transactionsRepository.setAccountType(accountGroupType)
        // Called last, so the refresh runs with the values set above.
        transactionsRepository.refresh()
    }
}
