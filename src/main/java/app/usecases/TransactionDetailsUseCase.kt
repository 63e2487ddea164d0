/*
 * Fetches one enriched transaction from the injected CreditCardStatementRepository and re-wraps
 * the result as a DataState holding the transaction paired with an optional extended response.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import app.result.DataState
import overdraft.viewmodel.CreditCardStatementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import javax.inject.Inject

class TransactionDetailsUseCase @Inject constructor(
    private val accountsStatementRepository: CreditCardStatementRepository
) {

    /**
     * Fetches enriched transaction details via the repository.
     */
    suspend fun getTransactionDetails(
        transactionId: String?
    ): DataState<Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>> {

        // A null transactionId is sent as an empty string rather than rejected.
        return when (val transactionDetails = accountsStatementRepository.getEnrichedTransaction(transactionId.orEmpty())) {
            is DataState.Success -> {
                // Only a success keeps its data; an error or any other state becomes a new
                // argument-less DataState.Error.
                DataState.Success(transactionDetails.data)
            }
            is DataState.Error -> DataState.Error()
            else -> DataState.Error()
        }
    }
}
