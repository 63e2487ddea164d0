package uk.co.zaldarix.mobile.ui.accounts.transactionSearch

import accounts.details.TransactionsListener
import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.ui.DateFilterPreset
import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionType
import app.navigation2.Navigator2
import app.result.data
import app.support.FeatureFlagResolver
import app.usecases.TransactionFilterUseCase
import app.usecases.TransactionsRefresher
import app.util2.isLastIndex
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import overdraft.viewmodel.TransactionCacheViewModel
import uk.co.zaldarix.mobile.domain.accounts.models.TransactionsFiltersModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject

/**
 * Searches the transactions already loaded for the account (the transaction cache that account
 * details filled) by text, money in or out and a date range, and lists the matches by day under
 * the filter row and a result count.
 */
class TransactionSearchViewModel @Inject constructor(
    private val transactionsRepository: TransactionCacheViewModel,
    private val refreshTransactions: TransactionsRefresher,
    private val filterTransactions: TransactionFilterUseCase,
    private val getFlag: FeatureFlagResolver,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(), TransactionsListener {

    private val accountIndex: Int = savedStateHandle["accountIndex"] ?: -1
    val accountGroupType: String? = savedStateHandle["accountGroupType"]
    private val isFullStatement: Boolean = savedStateHandle["isFullStatement"] ?: false

    private val transactions = MutableStateFlow<List<EnrichedTransaction>?>(null)
    private val filters = MutableStateFlow(TransactionsFiltersModel())
    val filtersFlow: StateFlow<TransactionsFiltersModel?> = filters.asStateFlow()

    private val items = MutableStateFlow<List<AccountDetailItem>>(emptyList())
    val transactionItemsFlow: StateFlow<List<AccountDetailItem>> = items.asStateFlow()

    private val status = MutableStateFlow<TransactionSearchState?>(null)
    val dateRangeStatusFlow: StateFlow<TransactionSearchState?> = status.asStateFlow()

    // The loaded transactions are searched as one page, so the search bar stays enabled.
    val isFirstPageFlow: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()

    val filtersType: TransactionType get() = filters.value.type

    private var loadJob: Job? = null

    /** Loads the account's last 15 months once (the cache may hold them already) and keeps the list up to date. */
    fun loadAccountDetailsAndRange() {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            launch {
                transactionsRepository.transactionsFlow.collect { result ->
                    result.data?.let { transactions.value = it.second }
                }
            }
            launch {
                combine(transactions, filters) { list, filter -> list?.let { buildItems(it, filter) } }
                    .collect { found -> found?.let { items.value = it } }
            }
            refreshTransactions.refreshTransactions(accountIndex, accountGroupType.orEmpty(), SEARCHED_MONTHS, true, false)
        }
    }

    fun updateSearchText(text: String) = filters.update { it.copy(searchText = text) }

    fun setTxnType(type: TransactionType) = filters.update { it.copy(type = type) }

    /** A range picked on the date filter screen, as UTC epoch millis, both days included. */
    fun updateDateRange(from: Long, to: Long) = filters.update {
        it.copy(fromDate = from.toUtcDateTime(), toDate = to.toUtcDateTime(), presetRange = DateFilterPreset.CUSTOM)
    }

    /** A preset counts back whole months from now; CUSTOM leaves the dates to the date filter screen. */
    fun setDateRangeFromType(preset: DateFilterPreset) {
        val months = when (preset) {
            DateFilterPreset.LAST_1_MONTH -> 1L
            DateFilterPreset.LAST_3_MONTHS -> 3L
            DateFilterPreset.LAST_6_MONTHS -> 6L
            DateFilterPreset.LAST_12_MONTHS -> 12L
            DateFilterPreset.CUSTOM -> return
        }
        val now = LocalDateTime.now(ZoneOffset.UTC)
        filters.update { it.copy(fromDate = now.minusMonths(months), toDate = now, presetRange = preset) }
    }

    fun trackSearchAnalytics() {
        analyticsHelper.trackPage("accountdetails:transactionsearch:${accountGroupType.orEmpty().lowercase()}")
    }

    private fun buildItems(all: List<EnrichedTransaction>, filter: TransactionsFiltersModel): List<AccountDetailItem> {
        val found = filterTransactions.filterTransactions(all, filter)
        val searching = filter.searchText.isNotBlank() || filter.fromDate != null || filter.type != TransactionType.All
        status.value = when {
            found.isNotEmpty() -> null
            !searching -> TransactionSearchState.Loading
            filter.fromDate == null && filter.type == TransactionType.All -> TransactionSearchState.Initial
            else -> TransactionSearchState.Loaded
        }
        val result = mutableListOf<AccountDetailItem>(AccountDetailItem.Filters(filter.fromDate, filter.toDate))
        if (searching) result.add(AccountDetailItem.ResultCount(found.size, found.sumOf { it.amount }))
        val referenceShown = getFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference)
        found.groupBy { it.date.toLocalDate() }.values.forEach { day ->
            result.add(AccountDetailItem.SubHeader(day.first().date, null))
            day.forEachIndexed { index, transaction ->
                result.add(AccountDetailItem.Transaction(transaction, day.isLastIndex(index), accountGroupType, referenceShown))
            }
        }
        return result
    }

    override fun onPendingToggled(transactionId: String, pending: Boolean) = navigator.navigateToNativeDirections(
        TransactionSearchFragmentDirections.toTransactionDetails(transactionId, pending, accountGroupType, isFullStatement),
    )

    override fun onStatementSelected(statementDate: String) = Unit

    override fun onPositionSelected(selectedPosition: Int) = Unit

    override fun onViewAllClicked() = Unit

    override fun onRefresh() {
        loadJob?.cancel()
        loadAccountDetailsAndRange()
    }

    private fun Long.toUtcDateTime(): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneOffset.UTC)

    private companion object {
        const val SEARCHED_MONTHS = 15
    }
}
