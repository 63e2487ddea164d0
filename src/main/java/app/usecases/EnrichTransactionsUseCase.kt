/*
 * Turns transactions into EnrichedTransaction objects and marks each one as reference-hidden when
 * its incoming payment reference source scan is among the cached hidden account numbers.
 * Transactions with an enrichment key are looked up through the enrichment repository, which is
 * passed both cache dates, and matching card details supply the merchant name, website and logo;
 * all other transactions are converted without them.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionDomainModel
import app.account.ui.toEnrichedTransaction
import app.data.repository.HiddenPaymentReferences as HiddenPaymentReferencesRepository
import overdraft.viewmodel.EnrichmentRepository
import javax.inject.Inject

class EnrichTransactionsUseCase @Inject constructor(
    private val hiddenPaymentReferences: HiddenPaymentReferencesRepository,
    private val enrichedTransactionsRepo: EnrichmentRepository
) {

    suspend fun enrichTransactions(
        transactions: List<TransactionDomainModel>,
        cacheClearDate: Int,
        newCacheDate: Int
    ): List<EnrichedTransaction> {

        // A missing cache gives an empty list, so no transaction is marked hidden.
        val hiddenReferences = hiddenPaymentReferences.loadCachedReferences()
            ?.accountNumberList.orEmpty()

        // Skips the repository call entirely when no transaction has a key, which includes an
        // empty list.
        if (transactions.any { it.enrichedInformation?.key != null }.not() ) {
            // If none of the transactions have an enrichment key, return them without enrichment data
            return transactions.map { transaction ->
                transaction.toEnrichedTransaction(
                    isReferenceHidden = transaction.incomingPaymentReferenceSourceScan in hiddenReferences
                )
            }
        }

        // Get enrichment data for the transactions
        val enrichmentCards = enrichedTransactionsRepo.getEnrichmentCards(
            transactions.filter { transaction ->
                transaction.enrichedInformation?.key != null
            },
            cacheClearDate,
            newCacheDate
        )

        // Map the transactions to EnrichedTransaction objects

        return transactions.map { transaction ->
            val cardDetails = transaction.enrichedInformation?.key?.let { enrichmentCards[it] }
            // A key with no entry in the returned map falls back to the plain conversion, so the
            // output keeps the input's order and size.
            if (cardDetails == null) {
                transaction.toEnrichedTransaction(
                    isReferenceHidden = transaction.incomingPaymentReferenceSourceScan in hiddenReferences
                )
            } else {
                transaction.toEnrichedTransaction(
                    merchantName = cardDetails.merchantName,
                    website = cardDetails.website,
                    logoURL = cardDetails.logoURL,
                    isReferenceHidden = transaction.incomingPaymentReferenceSourceScan in hiddenReferences
                )
            }
        }
    }
}
