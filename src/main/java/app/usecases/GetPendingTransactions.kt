/*
 * Combines pending transactions with the cached enriched transaction stream into one DataState
 * flow. Callers can set the month count first with setMonthsToFetch. Each call to
 * getPendingAndEnrichedTransactions loads pending items once, then maps every emission of
 * transactionsFlow, passing non-success states through unchanged.
 */
package app.usecases

import logging.Logger
import app.result.DataState
import app.result.data
import app.result.succeeded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import overdraft.viewmodel.TransactionCacheViewModel
import javax.inject.Inject

class GetPendingTransactions @Inject constructor(
    private val transactionsRepository: TransactionCacheViewModel,
) {
    /**
     * Stays -1 until setMonthsToFetch is called, and is passed as is to loadPendingTransactions.
     */
    private var monthsToFetch = -1
    suspend fun getPendingAndEnrichedTransactions(): Flow<DataState<PendingAndEnrichedTransactions>> {
        val pendingTransactionsResult = transactionsRepository.loadPendingTransactions(
            monthsToFetch
        )
        // A failed pending load is only logged; the flow is still returned, with an empty pending
        // list.
        if (!pendingTransactionsResult.succeeded) {
            Logger.warn("Got error attempting to get pending transactions. " +
                "Silently ignoring so we still see other transactions.")
        }
        return transactionsRepository.transactionsFlow.map {
            when (it) {
                is DataState.Error -> it
                is DataState.Challenge -> it
                is DataState.Loading -> it
                is DataState.Success -> {
                    // The enriched data is a pair: first is the month count, second is the
                    // enriched list.
                    DataState.Success(
                        PendingAndEnrichedTransactions(
                            pendingTransactions = pendingTransactionsResult.data ?: emptyList(),
                            enrichedTransactions = it.data.second,
                            numberOfMonthsIncluded = it.data.first,
                        )
                    )
                }
            }
        }
    }

    fun setMonthsToFetch(monthsToFetch: Int) {
        this.monthsToFetch = monthsToFetch
    }
}
