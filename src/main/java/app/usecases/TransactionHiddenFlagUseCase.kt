/*
 * Wraps the cached enriched-transaction flow so that collecting it first requests details for one
 * transaction. Each successful value is then marked as hidden or not before it reaches the
 * collector. The transaction's incoming payment reference is looked up in the cached list of
 * hidden references, and the flag is set on the emitted transaction in place. A HideReferenceModel
 * with the account type is then stored on the listener property.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import app.accounts.models.HideReferenceModel
import app.data.repository.HiddenPaymentReferences
import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import overdraft.viewmodel.TransactionCacheViewModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import javax.inject.Inject

class TransactionHiddenFlagUseCase @Inject constructor(
  private val transactionsRepository: TransactionCacheViewModel,
  private val hideReferenceRepository: HiddenPaymentReferences,
  private val hiddenPaymentReferences: HiddenPaymentReferences,
) {
  fun observeTransactionsWithHiddenFlag(
    transactionId: String,
    accountType: String?
  ): Flow<DataState<Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>>?> {
    return transactionsRepository.enrichedTransactionsFlow
      .onStart {
        // Runs on every new collection, so each collector triggers its own request.
        transactionsRepository.requestTransactionDetails(transactionId)
      }.onEach { result ->
        if (result is DataState.Success) {
          val transaction = result.data.first
          // A missing cache or list counts as empty, so the transaction is then treated as not
          // hidden.
          val currentAccountHidePaymentReferences = hiddenPaymentReferences.loadCachedReferences()?.accountNumberList
          val isTransactionHidden = (currentAccountHidePaymentReferences.orEmpty()).contains(transaction.incomingPaymentReferenceSourceScan)
          val hideReferenceModel = HideReferenceModel(accountType, isTransactionHidden)
          with(transaction) { isReferenceHidden = isTransactionHidden }
          hideReferenceRepository.listener = hideReferenceModel
        }
      }
  }
}
