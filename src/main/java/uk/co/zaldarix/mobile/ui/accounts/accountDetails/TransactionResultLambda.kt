/*
 * Handles transaction results. A success records the number of months included and groups the
 * enriched transactions by month and day. It then fetches round-up details and rebuilds the items
 * with the open date given at construction. Loading is ignored. Any other state logs the error and
 * posts an error event, falling back to "M011" when there is no code.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import accounts.details.TransactionsData
import java.time.LocalDateTime
import logging.Logger
import app.result.DataState
import app.result.code
import app.fingerprint.Event
import app.account.ui.EnrichedTransaction
import app.usecases.MonthYear
import app.usecases.PendingAndEnrichedTransactions

class TransactionResultLambda(
    private val viewModel: AccountDetailsViewModel,
    private val accountOpenDate: LocalDateTime
) {

    suspend operator fun invoke(result: DataState<PendingAndEnrichedTransactions>) {
        if (result is DataState.Success) {
            // This count is stored before buildItems reads it, and AccountResultCollector later
            // passes it to refreshTransactions.
            viewModel.loadedStatementCount = result.data.numberOfMonthsIncluded
            val groupedTransactions: Map<MonthYear, Map<Int, List<EnrichedTransaction>>> =
                viewModel.getGroupTransactionsUseCase.groupByYearMonthAndDay(result.data.enrichedTransactions)
                    .mapKeys { (key, _) -> MonthYear(key.month, key.year) }
            val transactionModels = TransactionsData(result.data.pendingTransactions, groupedTransactions)
            viewModel.roundUpsDetails = viewModel.getRoundUpDetailsUseCase.getTransactions()
            viewModel.buildItems(
                transactionModels,
                viewModel.loadedStatementCount,
                accountOpenDate,
                viewModel.roundUpsDetails
            )
        } else if (result != DataState.Loading) {
            Logger.error("Error fetching transactions: $result")
            viewModel.mutableErrorMessage.value = Event(result.code() ?: "M011")
        }
    }
}
