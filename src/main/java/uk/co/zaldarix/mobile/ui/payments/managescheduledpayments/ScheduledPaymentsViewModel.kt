/*
 * Turns an account's upcoming payments into grouped, searchable list state for a
 * scheduled-payments screen. refreshPayments writes a DataState into paymentsState. mappedState
 * converts it into one of the ScheduledPaymentsViewState cases, building sorted one-off,
 * standing-order and direct-debit rows. state then combines that with the trimmed search query and
 * narrows Success rows to the matches. Each row's handler navigates to the matching details screen
 * using the account index held in SavedStateHandle.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import app.util2.DateFormatter
import app.util2.formatCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import payments2.ViewManagePaymentDetailsUseCase
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndManagePaymentDetails
import javax.inject.Inject

class ScheduledPaymentsViewModel @Inject constructor(
    private val getUpcomingPayments: ViewManagePaymentDetailsUseCase,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Backed by SavedStateHandle, so the value comes from the screen arguments and survives
     * process recreation. It stays null when no "accountIndex" entry was provided.
     */
    val accountIndexFlow = savedStateHandle.getStateFlow("accountIndex", initialValue = null as Int?)
    /**
     * Throws if the index is null. It is read only by row handlers and after refreshPayments has
     * rejected null, so a row can only exist once a valid index loaded data.
     */
    val accountIndex get() = accountIndexFlow.value!!

    /**
     * Defaults to false when the argument is absent.
     */
    val isEntryPoint = savedStateHandle.get<Boolean>("isEntryPoint") ?: false

    /**
     * Starts as Loading, so the first mapped state matches the stateIn initial value until a fetch
     * result arrives.
     */
    private val paymentsState = MutableStateFlow<DataState<ViewAndManagePaymentDetails>>(DataState.Loading)

    private fun DirectDebitDetails.toDirectDebitItem(): ScheduledPaymentModel {
        // A debit only shows last-payment details when both a date exists and the amount is
        // positive. For example, a null date or an amount of 0.0 leaves paymentDate and
        // formattedAmount null, so the row shows the name only.
        val hasPayments = lastPaymentDate != null && lastPaymentAmount > 0.0
        return ScheduledPaymentModel(
            id = paymentId,
            name = name.orEmpty().trim(),
            paymentDate = if (hasPayments) "Last paid: ${DateFormatter.formatDate(lastPaymentDate)}" else null,
            formattedAmount = if (hasPayments) lastPaymentAmount.formatCurrency() else null,
            handler = {
                val action = ScheduledPaymentsFragmentDirections.actionToDirectDebitDetails(accountIndex, paymentId)
                navigator.navigate(action)
            }
        )
    }

    private fun RegularPaymentDetails.toRegularPaymentItem(): ScheduledPaymentModel =
        ScheduledPaymentModel(
            id = paymentId,
            name = name.orEmpty().trim(),
            paymentDate = nextPaymentDate?.let {
                // A skipped payment keeps its date but reads "Was due:" and also gets the
                // "Skipped" badge. Without a nextPaymentDate, paymentDate is null whatever the
                // skip flag says.
                val prefix = if (nextPaymentSkipped) "Was due:" else "Next payment:"
                "$prefix ${DateFormatter.formatDate(it)}"
            },
            formattedAmount = nextPaymentAmount.formatCurrency(),
            badge = if (nextPaymentSkipped) "Skipped" else null,
            handler = {
                val action = ScheduledPaymentsFragmentDirections.actionToRegularPaymentDetails(accountIndex, paymentId)
                navigator.navigate(action)
            }
        )

    private fun SinglePaymentDetails.toSinglePaymentItem(): ScheduledPaymentModel =
        ScheduledPaymentModel(
            id = paymentId,
            name = name.orEmpty().trim(),
            paymentDate = date?.let { "Due: ${DateFormatter.formatDate(it)}" },
            formattedAmount = amount.formatCurrency(),
            handler = {
                val action = ScheduledPaymentsFragmentDirections.actionToSinglePaymentDetails(accountIndex, paymentId)
                navigator.navigate(action)
            }
        )

    /**
     * mapLatest cancels an unfinished mapping when a newer DataState arrives, so only the latest
     * fetch result is turned into view state.
     */
    private val mappedState: Flow<ScheduledPaymentsViewState> = paymentsState
        .mapLatest { dataState ->
            when {
                dataState is DataState.Loading -> ScheduledPaymentsViewState.LoadingState

                // Data is checked before the error code, so a state carrying both data and a code
                // is shown as data.
                dataState.data != null -> {
                    val paymentList = dataState.data!!
                    val oneOffPayments = paymentList.singlePayments
                        ?.map { it.toSinglePaymentItem() }
                        ?.sorted()
                        ?: emptyList()

                    val standingOrderPayments = paymentList.regularPayments
                        ?.map { it.toRegularPaymentItem() }
                        ?.sorted()
                        ?: emptyList()

                    val directDebits = paymentList.directDebits
                        ?.map { it.toDirectDebitItem() }
                        ?.sorted()
                        ?: emptyList()

                    val scheduledPayments = ScheduledPaymentsViewState.SuccessState(
                        oneOffPayments = oneOffPayments,
                        standingOrders = standingOrderPayments,
                        directDebits = directDebits,
                    )

                    // Payments are shown only when at least one group has a row. A response whose
                    // three lists are all null or empty becomes EmptyState rather than a Success
                    // with nothing in it.
                    if (scheduledPayments.oneOffPayments.isEmpty() &&
                        scheduledPayments.standingOrders.isEmpty() &&
                        scheduledPayments.directDebits.isEmpty()
                    ) {
                        ScheduledPaymentsViewState.EmptyState
                    } else {
                        scheduledPayments
                    }
                }

                // Only the code "M009" leads to NoInternetState. Any other code, or no code and no
                // data, gives ErrorState.
                dataState.code != null ->
                    if (dataState.code == "M009") {
                        ScheduledPaymentsViewState.NoInternetState
                    } else {
                        ScheduledPaymentsViewState.ErrorState
                    }

                else -> ScheduledPaymentsViewState.ErrorState
            }
        }

    val state: StateFlow<ScheduledPaymentsViewState>

    private val searchQuery = MutableStateFlow("")

    init {
        // Rebuilds whenever either the payment state or the query changes, so typing re-filters
        // without refetching.
        state = combine(mappedState, searchQuery) { paymentsState, query ->

            if (query.isBlank() || paymentsState !is ScheduledPaymentsViewState.SuccessState) {
                // No filter or not success, emit as is
                return@combine paymentsState
            }

            // A filtered result stays a SuccessState even when every list comes back empty. It is
            // not turned into EmptyState, and matchCount tells the UI how many rows matched. For
            // example, 2 + 0 + 1 gives 3.
            val filteredOneOffPayments = paymentsState.oneOffPayments.filterPayments(query)
            val filteredStandingOrders = paymentsState.standingOrders.filterPayments(query)
            val filteredDirectDebits = paymentsState.directDebits.filterPayments(query)

            ScheduledPaymentsViewState.SuccessState(
                oneOffPayments = filteredOneOffPayments,
                standingOrders = filteredStandingOrders,
                directDebits = filteredDirectDebits,
                matchCount = filteredOneOffPayments.size + filteredStandingOrders.size + filteredDirectDebits.size
            )
        }.onStart { refreshPayments() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 2000),
                initialValue = ScheduledPaymentsViewState.LoadingState
            )
    }
    /**
     * A row matches if any of its three displayed strings contains the term, ignoring case. Null
     * date or amount fields are skipped. For example, "gas" matches the name "Gas Bill" or a date
     * string containing it.
     */
    private fun List<ScheduledPaymentModel>.filterPayments(searchTerm: String): List<ScheduledPaymentModel> {
        return filter { payment ->
            // Check if the query matches name, payment date, or amount
            listOf(payment.name, payment.paymentDate, payment.formattedAmount)
                .any { field -> field?.contains(searchTerm, ignoreCase = true) == true }
        }
    }

    /**
     * Rows carry display-ready strings plus a click handler. Because the handler is a lambda, two
     * rows with identical data are still unequal under data-class equality.
     */
    data class ScheduledPaymentModel(
        val id: String,
        val name: String,
        val paymentDate: String?, // Provided as a pre-formatted string
        val formattedAmount: String?, // Provided as formatted currency
        val badge: String? = null,
        val handler: () -> Unit,
    ) : Comparable<ScheduledPaymentModel> {
        /**
         * Plain String.compareTo, so the ordering is case-sensitive: "Zoo" sorts before "apple"
         * because uppercase code points are lower.
         */
        override fun compareTo(other: ScheduledPaymentModel): Int =
            this.name.compareTo(other.name) // Compare by name
    }

    sealed interface ScheduledPaymentsViewState {
        data object LoadingState : ScheduledPaymentsViewState {
            override fun toString() = "Loading"
        }

        data object ErrorState : ScheduledPaymentsViewState {
            override fun toString() = "Error"
        }

        data object NoInternetState : ScheduledPaymentsViewState {
            override fun toString() = "NoInternet"
        }

        data object EmptyState : ScheduledPaymentsViewState {
            override fun toString() = "NoScheduledPayments"
        }

        /**
         * matchCount is null for the unfiltered state and set only when a non-blank query has been
         * applied.
         */
        data class SuccessState(
            val oneOffPayments: List<ScheduledPaymentModel>,
            val standingOrders: List<ScheduledPaymentModel>,
            val directDebits: List<ScheduledPaymentModel>,
            val matchCount: Int? = null,
        ) : ScheduledPaymentsViewState {
            override fun toString() =
                "Success(oneOffPayments=$oneOffPayments, standingOrders=$standingOrders, directDebits=$directDebits, matchCount=$matchCount)"
        }
    }

    fun updateSearchQuery(query: String) {
        // Trimming makes "  gas " search for "gas". An all-space query becomes blank and shows the
        // unfiltered state.
        searchQuery.value = query.trim()
    }

    fun refreshPayments() {
        // A missing index or -1 fails immediately with an Error state and no fetch, which keeps
        // the forced accountIndex read below from throwing.
        if (accountIndexFlow.value == null || accountIndexFlow.value == -1) {
            paymentsState.value = DataState.Error()
        } else {
            // Loading is set inside the coroutine before the fetch, so a refresh after a result
            // sends the screen back to LoadingState until the new result replaces it.
            viewModelScope.launch {
                paymentsState.value =  DataState.Loading
                paymentsState.value = getUpcomingPayments.fetchPaymentDetails(accountIndex)
            }
        }
    }
}
