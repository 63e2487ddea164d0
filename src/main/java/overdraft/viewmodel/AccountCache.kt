/*
 * Bundles one account's index with its pending transactions, transactions and roundup details,
 * each of which may be null.
 */
package overdraft.viewmodel

import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import uk.co.zaldarix.mobile.bag.accounts.models.RoundupDetailsModel

data class AccountCache(
	val accountIndex: Int,
	val pendingTransactions: List<PendingTransactionModel>?,
	val transactions: AccountTransactions?,
	val roundupDetails: RoundupDetailsModel?
)
