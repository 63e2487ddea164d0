/*
 * Holds an account's pending transactions and its settled ones, grouped first by month and then by
 * an Int key.
 */
package accounts.details

import app.account.ui.EnrichedTransaction
import app.usecases.MonthYear
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel

data class Transactions(
    val pendingTransactions: List<PendingTransactionModel>,
    val groupedTransactions: Map<MonthYear, Map<Int, List<EnrichedTransaction>>>,
) {
    /**
     * True only when both collections are empty; a month entry whose inner map is empty still
     * counts as content.
     */
    val isEmpty: Boolean
        get() = pendingTransactions.isEmpty() && groupedTransactions.isEmpty()
}
