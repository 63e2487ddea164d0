/*
 * Keeps one in-memory cache of an account's statement transactions, pending transactions and
 * roundup details, and publishes them through state flows. Callers set the account index, account
 * type, month window and flags, then call refresh(). That call either serves the cache, fills it
 * with a first fetch that has no dates, or fetches an older page and appends it. Each successful
 * page fetch also stores the date range that transactionsFlow needs to enrich results. Pending
 * transactions load separately into the same cache, and single-transaction details go through
 * enrichedFlow. When the account index changes, the next refresh or pending load clears the cache.
 */
package overdraft.viewmodel

import app.usecases.AccountByIndexUseCase
import app.usecases.EnrichTransactionsUseCase
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.api.toResult
import app.result.DataState
import app.result.code
import app.result.dataOrNull
import app.result.succeeded
import app.result.toError
import app.accounts.api.PendingTransactionsService
import app.accounts.api.StatementService
import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionDomainModel
import app.account.ui.toEnrichedTransaction
import app.account.ui.toTransactionDomainModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import uk.co.zaldarix.mobile.bag.accounts.models.RoundupDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.TransactionModel
import app.util3.getEnrichedKey
import app.util3.getPendingTransactionKey
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so every injection point shares the same cache, flags and flows; state set by one
 * caller affects the next refresh() of any other.
 */
@Singleton
class TransactionCacheViewModel @Inject constructor(
    /** Dependencies */
    private val getAccountForIndexUseCase: AccountByIndexUseCase,
    private val pendingTransactionsApi: PendingTransactionsService,
    private val statementApi: StatementService,
    private val enrichTransactions: EnrichTransactionsUseCase,
) {

    /**
     * Width of the requested window in months. setMaxMonths caps it at MAX_MONTHS_STORED, and
     * fetchStatements can widen it after walking back.
     */
    private  var maxMonths: Int = 1

    private var cache: AccountCache? = null
    /**
     * Month count reported alongside the items when useCache serves the whole cache. It is set to
     * maxMonths whenever the cache is rebuilt, and reset to 0 by clearCache.
     */
    private var lastMonths: Int = 0
    /**
     * -1 means unset; refresh() refuses to run and emits an error until setAccountIndex is called.
     */
    private var accountIndex: Int = -1
    /**
     * Overwritten by every successful fetchStatementPage and nulled by clearCache. While it is
     * null, transactionsFlow turns every non-loading state into an error.
     */
    private var cacheDateRange: BaseComposeFragment2? = null

    /**
     * Only the exact value "CreditCard" is checked; any other value, including null, uses the
     * current-account statement endpoint.
     */
    private  var accountType: String? = null

    private var useCache: Boolean = false
    private var fullRefresh: Boolean = false     // defines if we are potentially extending the transactions cache

    /**
     * The Int in the pair is the month count that produced the list, either maxMonths or
     * lastMonths depending on the refresh path.
     */
    private val transactionsState = MutableStateFlow<DataState<Pair<Int, List<TransactionDomainModel>>>>(
        DataState.Loading)

    /**
     * Exposes the cached transactions, enriched with the cache date range
     * of the last retrieved statement.
     */
    val transactionsFlow: Flow<DataState<Pair<Int, List<EnrichedTransaction>>>> = transactionsState.mapLatest { state ->
        when (state) {
            is DataState.Loading -> state
            else -> {
                // The range is read when the state is mapped, not when it was emitted, so it
                // reflects the most recent page fetch. With mapLatest, a newer state cancels an
                // enrichment still in progress.
                getCacheDateRange()?.let { (start, end) ->
                    when (state) {
                        is DataState.Success -> {
                            // Enrichment runs only for Success; errors and challenges pass through
                            // unchanged, and a missing range turns any of them into Error("M011").
                            val enrichedTransactions: List<EnrichedTransaction> = enrichTransactions.enrichTransactions(
                                state.data.second,
                                start,
                                end
                            )
                            DataState.Success(state.data.first to enrichedTransactions)
                        }
                        is DataState.Error -> state
                        is DataState.Challenge -> state
                        is DataState.Loading -> state
                    }
                } ?: DataState.Error("M011")
            }
        }
    }


    /**
     * A StateFlow, so a new collector immediately receives the last emitted detail result until
     * requestTransactionDetails emits again.
     */
    private val enrichedFlow = MutableStateFlow<DataState<Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>>>(
        DataState.Loading)

    /**
     * Expose a single enriched transaction details as a cache
     */
    val enrichedTransactionsFlow: Flow<DataState<Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>>>
        get() = enrichedFlow


    /**
     * ⚠️ Accepts a maximum of 15 months
     */
    fun setMaxMonths(months: Int) {
        // Only the upper bound is enforced; zero or negative values are stored as given. For
        // example, 20 becomes 15 and 6 stays 6.
        if (months > MAX_MONTHS_STORED) {
            Logger.warn("App requested  $months months to retrieve, " +
                    "which is more than max allowed, so changing to MAX_MONTHS_STORED: $MAX_MONTHS_STORED")
            maxMonths = MAX_MONTHS_STORED.toInt()
        } else {
            maxMonths = months
        }
    }

    fun setUseCache(value: Boolean) {
        useCache = value
    }

    /**
     * Do not allow to retrieve data further back than MAX_MONTHS_STORED
     */
    fun clampStartDate(date: LocalDateTime): LocalDateTime {
        // The earliest allowed date is today's midnight in UTC, 15 months back, plus 3 days. A
        // date 16 months back is raised to that limit; anything later is returned unchanged.
        val max = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS)
            .minusMonths(MAX_MONTHS_STORED)
            .plusDays(3)
        return date.coerceAtLeast(max)
    }

    /**
     * Also emits Loading, so transactionsFlow collectors see a loading state until the next
     * refresh() emits. Account index, type, flags and maxMonths are kept.
     */
    suspend fun clearCache() {
        cache = null
        cacheDateRange = null
        lastMonths = 0
        transactionsState.emit(DataState.Loading)
    }

    /**
     * Returns an empty list for empty input or any failed or thrown request, so callers cannot
     * tell "nothing to enrich" from failure.
     */
    suspend fun enrichTransactionList(transactions: List<TransactionDomainModel>): List<EnrichedTransaction> {
        if (transactions.isEmpty()) return emptyList()

        // At most 480 transactions are enriched in one request
        val transactionsToEnrich = transactions.take(480)
        // Transactions without an enriched key are still returned below, but contribute no key to
        // the request, so their details stay null.
        val response = try {
            val keys = transactionsToEnrich.mapNotNull { it.getEnrichedKey() }
            statementApi.getEnrichedTransactionsInitialDetails(EnrichedTransactionsInitialRequestModel(keys)).toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }
        return when (response) {
            is DataState.Success -> {
                val enrichedTransactions = response.data.enrichedTransactions
                transactionsToEnrich.map {
                    // A key absent from the response map, or a null map, gives null merchant name,
                    // website and logo rather than dropping the transaction.
                    val enrichedTransactionDetails = enrichedTransactions?.get(
                        it.getEnrichedKey()
                    )
                    it.toEnrichedTransaction(
                        enrichedTransactionDetails?.merchantName,
                        enrichedTransactionDetails?.website,
                        enrichedTransactionDetails?.logoURL
                    )
                }
            }
            else -> emptyList()
        }
    }

    /** Retrieves the current pending transactions for the account */
    private suspend fun fetchPendingTransactions(
        accountIndex: Int,
    ): DataState<List<PendingTransactionModel>> {
        // Only the first emission of the account flow is used; a Loading or Error emission there
        // gives an Error with no code.
        val flowValue = getAccountForIndexUseCase.getAccountByIndex(accountIndex).first()
        val account = (flowValue as? DataState.Success)?.data ?: return DataState.Error()
        // Equal balance and available balance is taken to mean nothing is pending, so the pending
        // API is not called and an empty list succeeds.
        if (account.balance == account.availableBalance) {
            return DataState.Success(emptyList())
        }
        val response = try {
            pendingTransactionsApi.getPendingTransactions(accountIndex).toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }
        return when (response) {
            is DataState.Success -> {
                // A successful response with a null list becomes an empty list, which
                // loadPendingTransactions then caches as "loaded".
                val transactionList = response.data.transactionList ?: emptyList()
                DataState.Success(transactionList)
            }
            is DataState.Error -> response
            is DataState.Challenge -> response
            is DataState.Loading -> response
        }
    }

    /**
     * Fetches statements from the start date; while a page comes back empty,
     * keeps going back one month at a time.
     */
    private suspend fun fetchStatements(startDate: LocalDateTime, currentAttempt: Int = 0): DataState<TransactionsWithRoundUpDetails> {
        // Extra months this walk may try. For example, with maxMonths 3 it allows up to 12 further
        // attempts, each one month earlier.
        val maxIterations = MAX_MONTHS_STORED - maxMonths

        // Each attempt ends the day before the current cache start. Because a successful attempt
        // moves that start back, the next attempt ends just before the previous attempt's start
        // date.
        val endDate = cache?.transactions?.startDate?.minusDays(1)
        val response: DataState<TransactionsWithRoundUpDetails> = fetchStatementPage(accountIndex, startDate, endDate)
        val noTransactions = response.dataOrNull?.transactions?.isEmpty() == true
        /**
         * When expanding the date range, we update the date range of the cache,
         * because then we also know where next to fetch.
         */
        if (response.succeeded) cache?.transactions?.let {
            // Moves the cache start back to this attempt's date while keeping the existing items.
            // This runs only when the page succeeded. Merging the fetched rows is left to refresh().
            updateCache(startDate, it.items, cache?.roundupDetails)
        }
        // Stops on the first non-empty page or when attempts run out. It then widens maxMonths by
        // the extra months walked, so with maxMonths 3 and two empty pages followed by a hit it
        // becomes 5, capped at 15 by setMaxMonths.
        if (!noTransactions || currentAttempt >= maxIterations) {
            setMaxMonths(maxMonths + currentAttempt)
            return response
        }
        /** Now keep going back one month at a time, within the range we're allowing */
        val previousDate = clampStartDate(startDate.minusMonths(1))
        // The clamp keeps the walk from going past the stored-history limit; near that limit,
        // repeated attempts can reuse the same clamped date.
        return fetchStatements(previousDate, currentAttempt + 1)
    }

    private fun toStatementData(
        transactions: List<TransactionModel>?,
        roundupDetails: RoundupDetailsModel?,
    ): TransactionsWithRoundUpDetails {
        // Null transactions become an empty list, and a null roundup falls back to the cached one.
        // The credit-card path always passes null, so it always keeps the cached roundup.
        return TransactionsWithRoundUpDetails(
            transactions = transactions?.map { it.toTransactionDomainModel() } ?: emptyList(),
            roundupDetails = roundupDetails ?: cache?.roundupDetails
        )
    }

    /**
     * Besides returning the page, a successful call replaces cacheDateRange with the server's two
     * cache date ids, which transactionsFlow then uses.
     */
    private suspend fun fetchStatementPage(
        accountIndex: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
    ): DataState<TransactionsWithRoundUpDetails> {
        // The mini statement takes no dates, so startDate and endDate are ignored for credit cards
        // and each call returns the same statement.
        if (accountType == "CreditCard") {
            val result = try {
                statementApi.getMiniStatement(accountIndex).toResult()
            } catch (e: Exception) {
                Logger.error(e)
                e.toError()
            }
            return when (result) {
                is DataState.Success -> {
                    val data = result.data
                    cacheDateRange = BaseComposeFragment2(
                        data.minCacheDateId,
                        data.cacheDateId
                    )
                    DataState.Success(toStatementData(data.transactions, null))
                }
                is DataState.Error -> result
                is DataState.Challenge -> result
                is DataState.Loading -> result
            }
        } else {
            val result = try {
                // The null argument is passed as given; start and end may both be null, as in
                // refresh()'s first fetch.
                statementApi.getGeneralCurrentAccountStatement(
                    accountIndex,
                    null,
                    startDate,
                    endDate
                ).toResult()
            } catch (e: Exception) {
                Logger.error(e)
                e.toError()
            }
            return when (result) {
                is DataState.Success -> {
                    val data = result.data
                    cacheDateRange = BaseComposeFragment2(
                        data.minCacheDateId,
                        data.cacheDateId
                    )
                    DataState.Success(toStatementData(data.transactions, data.roundupDetails))
                }
                is DataState.Error -> result
                is DataState.Challenge -> result
                is DataState.Loading -> result
            }
        }
    }

    fun getAccountIndex(): Int {
        return this.accountIndex
    }

    fun getCacheDateRange(): BaseComposeFragment2? {
        return this.cacheDateRange
    }


    /**
     * Matches by the pending transaction key, not by a transaction id field. Returns null when no
     * pending list has been loaded.
     */
    fun findPendingTransaction(transactionId: String): PendingTransactionModel? {
        return cache?.pendingTransactions?.find {
            it.getPendingTransactionKey() == transactionId
        }
    }

    /**
     * Switching to another account clears the whole cache first, including statement transactions,
     * and emits Loading to transactionsFlow.
     */
    suspend fun loadPendingTransactions(accountIndex: Int): DataState<List<PendingTransactionModel>> {
        // If account changed
        if (cache != null && cache?.accountIndex != accountIndex) {
            clearCache()
        }
        // If cache exists and contains pending transactions
        cache?.pendingTransactions?.let {
            // A loaded list, even an empty one, is served from the cache with no new request until
            // the cache is cleared.
            return DataState.Success(it)
        }
        val response = fetchPendingTransactions(accountIndex)
        if (response.succeeded) {
            val pending = response.dataOrNull ?: emptyList()
            // The cache is rebuilt only on success and keeps existing transactions and roundup; on
            // failure the cache stays unchanged and the error is returned.
            cache = AccountCache(
                accountIndex = accountIndex,
                transactions = cache?.transactions,
                pendingTransactions = pending,
                roundupDetails = cache?.roundupDetails
            )
        }
        return response
    }


    fun getRoundupDetails(): RoundupDetailsModel? {
        return cache?.roundupDetails
    }

    suspend fun requestTransactionDetails(transactionId: String) {

        // Only statement transactions already in the cache can be looked up; pending ones are not
        // searched.
        val transaction = cache?.transactions?.items?.find { it.transactionId == transactionId }
            ?: run {
                enrichedFlow.emit(DataState.Error("could not find transaction in cache"))
                return
            }

        // The single-item enrichment can come back empty on failure, which falls back to the plain
        // conversion, so a failed lookup still yields a usable transaction.
        val enrichedTransaction: EnrichedTransaction = if (transaction.getEnrichedKey() == null) {
            // Without an enrichment key the transaction cannot be enriched
            transaction.toEnrichedTransaction()
        } else {
            // Request enrichment for a single transaction
            val enrichedTransactions = enrichTransactionList(listOf(transaction))
            enrichedTransactions.firstOrNull() ?:
                transaction.toEnrichedTransaction()
        }

        // If the transaction is not enhanceable, there is nothing else to do
        if (enrichedTransaction.canEnhance != true) {
            // A null canEnhance is treated like false, and the extended details slot stays null.
            enrichedFlow.emit(DataState.Success(enrichedTransaction to null))
            return
        }

        // Now we update the flow to loading
        enrichedFlow.emit(DataState.Loading)

        // Launch the api request in its own job, so it is not bound to the caller's scope
        coroutineScope {
            // Passing a SupervisorJob as the parent detaches this job from coroutineScope. The
            // scope returns without waiting, and cancelling the caller does not cancel the
            // request.
            launch(SupervisorJob()) {
                val response = try {
                    // A null key is sent as an empty string.
                    statementApi.getEnrichedTransactionsExtendedDetails(enrichedTransaction.key.orEmpty()).toResult()
                } catch (e: Exception) {
                    Logger.error(e)
                    e.toError()
                }
                // On failure an error is emitted in place of Loading.
                if (response is DataState.Success) {
                    enrichedFlow.emit(DataState.Success(enrichedTransaction to response.data))
                } else {
                    // Emitted in place of the earlier Loading; "M011" is used when the failure has
                    // no code.
                    enrichedFlow.emit(DataState.Error(response.code ?: "M011"))
                }
            }
        }
    }


    suspend fun refresh() {

        if (accountIndex == -1) {
            Logger.warn("accountIndex hasn't been set, call setAccountIndex(index)")
            transactionsState.emit(DataState.Error("M011"))
            return
        }

        // The window starts maxMonths before now in UTC; with the default of 1 it covers about one
        // month.
        var startDate: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC).minusMonths(maxMonths.toLong())

        startDate = startDate.startOfDay()
        // The clamp applies only at the full 15 months, moving the start 3 days later so it stays
        // inside the stored-history limit.
        if (maxMonths == MAX_MONTHS_STORED.toInt()) startDate = clampStartDate(startDate)

        /** When switching between accounts, we want to make sure we cleared the old cache */
        if (cache != null && cache?.accountIndex != accountIndex) clearCache()

        /** If cache is empty, do the initial fetch to hydrate it */
        val currentCache = cache
        // A cache created only by loadPendingTransactions has no transactions and still goes
        // through this first fetch.
        val initialTransactions = currentCache?.transactions
        if (currentCache == null || initialTransactions == null) {
            // The first fetch sends no dates, yet the cache records the computed startDate as its
            // start, and later refreshes compare against it.
            val response = fetchStatementPage(
                accountIndex = accountIndex,
                startDate = null,
                endDate = null
            )
            when (response) {
                is DataState.Success -> {
                    cache = AccountCache(
                        accountIndex = accountIndex,
                        pendingTransactions = currentCache?.pendingTransactions,
                        transactions = AccountTransactions(
                            startDate = startDate,
                            items = response.data.transactions
                        ),
                        roundupDetails = response.data.roundupDetails
                    )
                    lastMonths = maxMonths
                    transactionsState.emit(DataState.Success(maxMonths to response.data.transactions))
                }
                else -> transactionsState.emit(DataState.Error(response.code ?: "M011"))
            }
            return
        }

        /** If new start date is not older than the cache, return what's in the cache */
        if (!startDate.isBefore(initialTransactions.startDate)) {
            if (useCache) {
                // useCache returns every cached item with the month count that built the cache,
                // even when the current window is shorter.
                transactionsState.emit(DataState.Success(lastMonths to initialTransactions.items))
            } else {
                // Otherwise the list is cut to the current window. For example, a 6-month cache
                // with maxMonths 3 yields only items dated within the last 3 months.
                val transactionsInRange = initialTransactions.items.filter { !it.date.isBefore(startDate) }
                transactionsState.emit(DataState.Success(maxMonths to transactionsInRange))
            }
            return
        }

        // Otherwise, fetch previous transactions
        val response = if (fullRefresh) {
            // With fullRefresh the walk can extend past startDate through empty months; without
            // it, one page covers startDate up to the day before the cached start.
            fetchStatements(startDate)
        } else {
            fetchStatementPage(
                accountIndex = accountIndex,
                startDate = startDate,
                endDate = initialTransactions.startDate.minusDays(1)
            )
        }
        val result: DataState<List<TransactionDomainModel>> = when (response) {
            is DataState.Success -> {
                // Cached items come first and the older page follows. The credit card mini
                // statement ignores dates and returns the same items, so it replaces them instead.
                val newTransactions = if (accountType == "CreditCard") {
                    response.data.transactions
                } else {
                    initialTransactions.items + response.data.transactions
                }
                // Without fullRefresh the cache now starts at startDate. With fullRefresh,
                // fetchStatements has already moved the cache start to the last date it tried, and
                // that date is kept.
                var cacheStartDate = startDate
                if (fullRefresh && cache?.transactions != null) {
                    cacheStartDate = cache!!.transactions!!.startDate
                }
                // Pending transactions come from the cache as it stood before the fetch. Roundup
                // details come from the response, which toStatementData already filled from the
                // cache when absent.
                cache = AccountCache(
                    accountIndex = accountIndex,
                    pendingTransactions = currentCache.pendingTransactions,
                    transactions = AccountTransactions(
                        startDate = cacheStartDate,
                        items = newTransactions
                    ),
                    roundupDetails = response.data.roundupDetails
                )
                // Set before emission, so a later refresh with useCache reports the month count
                // that produced this list.
                lastMonths = maxMonths
                DataState.Success(newTransactions)
            }
            is DataState.Error -> response
            is DataState.Challenge -> response
            is DataState.Loading -> response
        }
        if (result.succeeded && result.dataOrNull != null) {
            // Reports maxMonths as it stands now, which fetchStatements may have widened during
            // this call.
            transactionsState.emit(DataState.Success(maxMonths to result.dataOrNull!!))
        } else {
            transactionsState.emit(DataState.Error(result.code ?: "M011"))
        }
    }

    /**
     * Replaces the whole cache object and stamps lastMonths. Pending transactions carry over, but
     * the account index comes from the current field.
     */
    private fun updateCache(
        startDate: LocalDateTime,
        newTransactions: List<TransactionDomainModel>,
        roundupDetails: RoundupDetailsModel?,
    ) {
        cache = AccountCache(
            accountIndex = accountIndex,
            pendingTransactions = cache?.pendingTransactions,
            transactions = AccountTransactions(
                startDate = startDate,
                items = newTransactions
            ),
            roundupDetails = roundupDetails
        )
        lastMonths = maxMonths
    }

    fun setAccountType(type: String?) {
        accountType = type
    }

    fun setAccountIndex(index: Int) {
        accountIndex = index
    }

    fun setFullRefresh(value: Boolean) {
        fullRefresh = value
    }

    companion object {
        /**
         * Kept as a Long for the java.time minusMonths call; comparisons with maxMonths convert it
         * with toInt().
         */
        private const val MAX_MONTHS_STORED = 15L
    }

}
