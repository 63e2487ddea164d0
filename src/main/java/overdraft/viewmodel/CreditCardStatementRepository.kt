/*
 * Loads credit card statements and mini statements from the statement service, turns thrown
 * exceptions into logged error states, and keeps one in-memory statement cache for one account and
 * statement date. getStatement fills that cache, and the other transaction methods read or update
 * it, so getStatement must succeed before they return data. A separate field holds the last
 * mini-statement result, which getCreditCardModel and getStatementDates read. Enrichment first
 * asks the statement service for basic merchant details, then asks the enrichment repository for
 * extended details when a transaction allows it.
 */
package overdraft.viewmodel

import app.accounts.api.StatementService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.dataOrNull
import app.result.toError
import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionDomainModel
import app.account.ui.toEnrichedTransaction
import app.account.ui.toTransactionDomainModel
import app.util3.getEnrichedKey
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.StatementDateModel
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreditCardStatementRepository @Inject constructor(
    private val statementApi: StatementService,
    private val enrichedTransactions: EnrichmentRepository
) {

    /**
     * Calls the service directly and neither reads nor writes the statement cache, so repeated
     * calls always reach the network.
     */
    suspend fun fetchStatement(accountIndex: Int, statementDate: LocalDateTime): DataState<CreditCardModel> =
        try {
            statementApi.getCreditCardAccountStatement(accountIndex, statementDate, null, null).toResult()
        } catch (ex: Exception) {
            Logger.logException(ex)
            ex.toError()
        }

    private var creditCardData: DataState<CreditCardModel>? = null

    /**
     * Stores every outcome, errors included, so a later failed call replaces an earlier good
     * model.
     */
    suspend fun fetchCreditCardData(accountIndex: Int): DataState<CreditCardModel> {
        return try {
            statementApi.getMiniStatement(accountIndex).toResult()
        } catch (ex: Exception) {
            Logger.logException(ex)
            ex.toError()
        }.also {
            creditCardData = it
        }
    }

    /**
     * Returns null before the first fetchCreditCardData call and whenever the stored state holds
     * no data.
     */
    fun getCreditCardModel(): CreditCardModel? = creditCardData?.dataOrNull

    /**
     * Null until a getStatement call succeeds, and reset to null by clearCache or by a request for
     * another account or date.
     */
    private var statementCache: Cache? = null

    /**
     * The enrichedTransactions map is mutated in place by cacheUnenriched and applyEnrichments, so
     * every caller holding this Cache sees the changes.
     */
    data class Cache(
        val accountIndex: Int,
        val transactions: Transactions,
        val enrichedTransactions: MutableMap<String, EnrichedTransaction>,
        val cacheDates: CacheDate,
        val originalModel: CreditCardModel
    )


    data class CacheDate(val minCacheId: Int, val newCacheId: Int)
    data class Transactions(
        val startDate: LocalDateTime,
        val items: List<TransactionDomainModel>
    )

    suspend fun getStatement(
        accountIndex: Int,
        statementDate: LocalDateTime
    ): DataState<CreditCardModel> {

        // Clear cache if account or date changed
        if (statementCache?.let {
                // For example, a cache for account 1 on one date is dropped when account 2, or
                // account 1 on a different date, is requested.
                it.accountIndex != accountIndex || it.transactions.startDate != statementDate
            } == true) {
            Logger.log("Cache cleared due to account/statement mismatch.")
            clearCache()
        }

        // Return from cache if available
        statementCache
            ?.takeIf { it.accountIndex == accountIndex && it.transactions.startDate == statementDate }
            ?.let {
                // Adds placeholders only for ids that have no entry yet, so enrichments already
                // applied survive a cache hit.
                cacheUnenriched(it.transactions.items)
                return DataState.Success(it.originalModel)
            }

        // Otherwise fetch from API
        val result = try {
            statementApi.getCreditCardAccountStatement(accountIndex, statementDate, null, null).toResult()
        } catch (ex: Exception) {
            Logger.logException(ex)
            ex.toError()
        }

        /**
         * On failure the cache is not rebuilt, so after a mismatch it stays null and the
         * transaction getters return null.
         */
        if (result is DataState.Success) {
            val model = result.data
            // A null transaction list is treated as empty, which gives an empty cache that is
            // still valid.
            val transactions = model.transactions ?: emptyList()

            val domainTransactions = transactions.map { it.toTransactionDomainModel() }

            statementCache = Cache(
                accountIndex = accountIndex,
                transactions = Transactions(
                    startDate = statementDate,
                    items = domainTransactions
                ),
                enrichedTransactions = mutableMapOf(),
                cacheDates = CacheDate(
                    minCacheId = model.minCacheDateId,
                    newCacheId = model.cacheDateId
                ),
                originalModel = model
            )

            cacheUnenriched(domainTransactions)
        }

        return result
    }

    /**
     * Does nothing when no cache exists, because every map access is null-safe.
     */
    fun cacheUnenriched(transactions: List<TransactionDomainModel>) {
        for (transaction in transactions) {
            val existing = statementCache?.enrichedTransactions?.get(transaction.transactionId)
            if (existing == null) {
                val unenriched = transaction.toEnrichedTransaction()
                statementCache?.enrichedTransactions?.put(transaction.transactionId, unenriched)
            }
        }
    }

    fun getTransactions(): List<TransactionDomainModel>? {
        return statementCache?.transactions?.items
    }

    /**
     * Both lists have the same length and order, so index i of each refers to the same
     * transaction, and missing map entries fall back to an unenriched copy.
     */
    fun getTransactionsWithEnriched(): Pair<List<TransactionDomainModel>, List<EnrichedTransaction>>? {
        val cache = statementCache ?: return null

        val transactions = cache.transactions.items
        val enrichedTransactions = transactions.map { transaction ->
            cache.enrichedTransactions[transaction.transactionId] ?: transaction.toEnrichedTransaction()
        }

        return transactions to enrichedTransactions
    }




    fun getStatementDates(): DataState<List<StatementDateModel>> {
        // Reports an error until fetchCreditCardData has stored a state, and an empty list when a
        // successful model has no dates.
        val state = creditCardData ?: return DataState.Error("No statement date available")
        return when (state) {
            is DataState.Success -> DataState.Success(state.data.availableStatementDates ?: emptyList())
            else -> {
                // Non-success states carry no data and are passed on unchanged
                @Suppress("UNCHECKED_CAST")
                state as DataState<List<StatementDateModel>>
            }
        }
    }



    fun clearCache() {
        statementCache = null
    }

    /**
     * Results are not written to the cache, so callers pass them to applyEnrichments to keep them.
     */
    suspend fun enrichTransactions(
        transactions: List<TransactionDomainModel>
    ): List<EnrichedTransaction> {
        if (transactions.isEmpty()) return emptyList()

        val maxChunkSize = 480
        // Only the first 480 transactions are sent and returned, so a list of 600 yields 480
        // results.
        val chunks = transactions.take(maxChunkSize)

        val initialResponse = try {
            statementApi.getEnrichedTransactionsInitialDetails(
                EnrichedTransactionsInitialRequestModel(
                    chunks.mapNotNull { it.getEnrichedKey() }
                )
            ).toResult()
        } catch (ex: Exception) {
            Logger.logException(ex)
            ex.toError()
        }

        return when (initialResponse) {
            is DataState.Success -> {
                val enrichedMap = initialResponse.data.enrichedTransactions

                chunks.map { transaction ->
                    val key = transaction.getEnrichedKey()
                    val enriched = enrichedMap?.get(key)

                    transaction.toEnrichedTransaction(
                        merchantName = enriched?.merchantName,
                        website = enriched?.website,
                        logoURL = enriched?.logoURL
                    )
                }
            }
            else -> emptyList()
        }
    }

    suspend fun getEnrichedTransaction(
        transactionId: String
    ): DataState<Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>> {

        // Looks only in the cached statement, so the transaction must belong to the last statement
        // loaded by getStatement.
        val transaction = statementCache?.transactions?.items
            ?.firstOrNull { it.transactionId == transactionId }
            ?: return DataState.Error("Could not find transaction in cache")

        val enriched =
            if (transaction.getEnrichedKey() == null) {
                transaction.toEnrichedTransaction()
            } else {
                enrichTransactions(listOf(transaction)).firstOrNull() ?: transaction.toEnrichedTransaction()
            }

        // Extended details are requested only when enhancement is explicitly true and a non-empty
        // key exists.
        if (enriched.canEnhance != true || enriched.key.isNullOrEmpty()) {
            return DataState.Success(enriched to null)
        }

        val extended = enrichedTransactions.fetchExtendedTransactions(enriched.key)

        // A failed extended lookup still returns success, carrying only the basic enrichment.
        return if (extended is DataState.Success) {
            DataState.Success(enriched to extended.data)
        } else {
            DataState.Success(enriched to null)
        }
    }

    fun applyEnrichments(enrichedList: List<EnrichedTransaction>) {
        statementCache?.let { cache ->
            for (enriched in enrichedList) {
                // Entries without an id are skipped, and an entry with an existing id replaces the
                // current value.
                enriched.id?.let { key ->
                    cache.enrichedTransactions[key] = enriched
                }
            }
        }
    }


}
