/*
 * Pairs a list of transactions with their roundup details, which may be null.
 */
package overdraft.viewmodel

import app.account.ui.TransactionDomainModel
import uk.co.zaldarix.mobile.bag.accounts.models.RoundupDetailsModel

data class TransactionsWithRoundUpDetails(
	val transactions: List<TransactionDomainModel>,
	val roundupDetails: RoundupDetailsModel?
)
