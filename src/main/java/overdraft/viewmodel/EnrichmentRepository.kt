/*
 * Supplies enrichment details for transactions, reusing a stored cache and fetching only missing
 * entries from the statement service. getEnrichmentCards loads the store, drops stale entries,
 * requests details for uncached transactions, stamps new entries with newCacheDate, saves the
 * merged map and returns details keyed by each transaction's key. Service exceptions are logged
 * and become an empty map or an error state.
 */
package overdraft.viewmodel

import app.account.ui.TransactionDomainModel
import app.accounts.api.StatementService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.data
import app.result.toError
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedInitialDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialResponseModel
import uk.co.zaldarix.mobile.data.EnrichmentStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EnrichmentRepository @Inject constructor(
    val enrichmentStore: EnrichmentStore,
    val statementApi: StatementService,
) {

    /**
     * An empty key list skips the request; a failed call or absent data also gives an empty map,
     * so those transactions simply stay unenriched.
     */
    private suspend fun fetchInitialDetails(keys: List<String>): Map<String, EnrichedInitialDetailsModel> {
        if (keys.isEmpty()) return emptyMap()

        val response: DataState<EnrichedTransactionsInitialResponseModel> = try {
            statementApi.getEnrichedTransactionsInitialDetails(
                EnrichedTransactionsInitialRequestModel(keys),
            ).toResult()
        } catch (exception: Exception) {
            Logger.logException(exception)
            exception.toError()
        }

        return response.data()?.enrichedTransactions ?: emptyMap()
    }

    /**
     * Amount, date and enrichment key are joined with "|", so a changed amount or date misses the
     * cache even when the key matches.
     */
    fun cacheKey(transaction: TransactionDomainModel): String =
        "${transaction.amount}|${transaction.date}|${transaction.enrichedInformation?.key.orEmpty()}"

    suspend fun getEnrichmentCards(
        transactions: List<TransactionDomainModel>,
        cacheClearDate: Int,
        newCacheDate: Int,
    ): Map<String, EnrichedInitialDetailsModel> {
        // A transaction without an enrichment key aborts the whole call before the store is read,
        // because transactionKey below would fail on it.
        transactions.forEach { transaction ->
            if (transaction.enrichedInformation?.key == null) {
                Logger.logMessage("EnrichmentRepository::getEnrichmentCards passed non-visa transactions")
                throw IllegalArgumentException("Non-visa transactions are not supported")
            }
        }
        val map = enrichmentStore.load()
        // Entries dated at or before cacheClearDate are dropped, and since the filtered map is
        // saved later they also leave the store.
        val filteredMap = map.filter { cachedTransaction -> cachedTransaction.value.date > cacheClearDate }

        val transactionsNotInCache = transactions.filterNot { filteredMap.containsKey(cacheKey(it)) }
        // Details are requested for at most 480 uncached transactions.
        val responseMap = fetchInitialDetails(
            transactionsNotInCache
                .map { it.transactionKey() }
                .take(480),
        )

        // In a key clash the freshly fetched entry wins, because plus keeps the right-hand value.
        val resultMap = filteredMap + transactions.mapNotNull { transaction ->
            responseMap[transaction.transactionKey()]?.let { enrichedTransaction ->
                Pair(cacheKey(transaction), EnrichmentStore.CacheEntry(newCacheDate, enrichedTransaction))
            }
        }.toMap()
        enrichmentStore.saveEnrichedData(resultMap)

        // Transactions with neither cached nor fetched details are left out.
        val result = transactions.mapNotNull { transaction ->
            resultMap[cacheKey(transaction)]?.info?.let { transaction.transactionKey() to it }
        }.toMap()
        return result
    }

    suspend fun fetchExtendedTransactions(key: String): DataState<EnrichedTransactionsExtendedResponseModel> = try {
        statementApi.getEnrichedTransactionsExtendedDetails(
            key,
        ).toResult()
    } catch (exception: Exception) {
        Logger.logException(exception)
        exception.toError()
    }

    /**
     * Throws on a null key; getEnrichmentCards checks this first.
     */
    fun TransactionDomainModel.transactionKey() = enrichedInformation!!.key!!
}
