/*
 * Result from GetPendingTransactions: the pending items, the enriched items and the month count
 * reported by the enriched stream.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel

data class PendingAndEnrichedTransactions(
    val pendingTransactions: List<PendingTransactionModel>,
    val enrichedTransactions: List<EnrichedTransaction>,
    val numberOfMonthsIncluded: Int,
)
