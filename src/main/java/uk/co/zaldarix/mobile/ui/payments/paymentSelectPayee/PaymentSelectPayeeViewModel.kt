/*
 * Loads the saved payees for one account and turns the fetch result into a single UI state for the
 * payee-selection screen, logging an analytics state for each outcome except the not-eligible one.
 * Once a load succeeds, the full list is kept in memory, and search queries filter it into a
 * separate flow. Queries match case-insensitively on the trimmed name or description. Navigation
 * to add a payee, enter an amount or go back is passed to the injected navigator. The selection
 * and filter calls depend on a successful load having happened first.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.payments.models.SinglePayees
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import app.result.code
import app.result.data
import app.result.succeeded
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import payments2.PayeeListFetcher
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.BaseViewModel
import java.util.Locale
import javax.inject.Inject

class PaymentSelectPayeeViewModel @Inject constructor(
    private val getSinglePayees: PayeeListFetcher,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Read from the saved navigation arguments; -1 when the key is absent. It is passed unchanged
     * to the fetcher and to both navigation directions.
     */
    private val accountIndex: Int = state["accountIndex"] ?: -1

    /**
     * Assigned only in the non-empty success branch of loadPayees. selectPayee and filterPayees
     * must not run before that, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var singlePayees: SinglePayees

    /**
     * Lengths of the previous and current lowercased query, used by filterPayees to choose between
     * rebuilding from the full list and narrowing the shown results.
     */
    private var previousQueryLength = 0

    private var currentQueryLength = 0

    sealed class PaymentSelectPayeeState {
        object LoadingState : PaymentSelectPayeeState()
        data class Success(val singlePayees: SinglePayees) : PaymentSelectPayeeState()
        object EmptyState : PaymentSelectPayeeState()
        object ErrorState : PaymentSelectPayeeState()
        object NotEligibleState : PaymentSelectPayeeState()
    }

    private val _uiState = MutableStateFlow<PaymentSelectPayeeState>(PaymentSelectPayeeState.LoadingState)
    val uiState: StateFlow<PaymentSelectPayeeState> = _uiState.asStateFlow()

    /**
     * Stays null until the first filterPayees call. It holds only the search results, separate
     * from the Success state.
     */
    private val _payees = MutableStateFlow<SinglePayees?>(null)
    val payees: StateFlow<SinglePayees?> get() = _payees

    var searchQuery = ""
        private set

    init {
        loadPayees()
    }

    private fun trackChoosePayee() {
        analyticsHelper.trackState(
            "payments:makepayment:choosepayee", null
        )
    }

    fun trackNoSavedPayees() {
        analyticsHelper.trackState(
            "payments:makepayment:errornosavedpayees", null
        )
    }

    fun trackLoadError() {
        analyticsHelper.trackState(
            "payments:makepayment:techerrorcantloadpayees", null
        )
    }

    fun navigateToPaymentsGraph(){
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

    /**
     * Branch order matters: the empty-list test must come before the general success test, or an
     * empty list would reach Success. A failure whose code is M009 maps to NotEligibleState and
     * logs no analytics state.
     */
    fun loadPayees() {
        _uiState.value = PaymentSelectPayeeState.LoadingState

        viewModelScope.launch {
            val result = getSinglePayees.fetchSortedPayees(accountIndex)

            when {
                result.succeeded && result.data != null && result.data!!.payees.isEmpty() -> {
                    _uiState.value = PaymentSelectPayeeState.EmptyState
                    trackNoSavedPayees()
                }

                result.succeeded && result.data != null -> {
                    singlePayees = result.data!!
                    _uiState.value = PaymentSelectPayeeState.Success(result.data!!)
                    trackChoosePayee()
                }

                result.code == "M009" -> _uiState.value = PaymentSelectPayeeState.NotEligibleState

                else -> {
                    _uiState.value = PaymentSelectPayeeState.ErrorState
                    trackLoadError()
                }
            }
        }
    }

    fun retry() {
        // Only reloads from ErrorState, so a retry during loading or after success starts no
        // second fetch.
        if (uiState.value is PaymentSelectPayeeState.ErrorState) {
            loadPayees()
        }
    }

    fun navigateToAddPayee() {
        val actionToAddPayee = PaymentSelectPayeeFragmentDirections.toAddPayeeFragment(accountIndex)
        navigator.navigateToNativeDirections(actionToAddPayee)
    }

    fun navigateBack(): Boolean {
        return navigator.popBackStack3()
    }

    fun onCancelAction(isCancelAction: Boolean) {
        navigateBack()
    }

    /**
     * Carries the transaction id from the loaded list so that the amount step continues the same
     * payment journey.
     */
    fun selectPayee(payeeId: String) {
        val actionToEnterAmount =
            PaymentSelectPayeeFragmentDirections.toPaymentEnterAmountFragment(
                PaymentJourney.PayExistingPayee,
                accountIndex,
                payeeId,
                singlePayees.transactionId
            )
        navigator.navigateToNativeDirections(actionToEnterAmount)
    }

    /**
     * Example: typing "jo" then "jon" narrows the current results, because "jon" contains "jo".
     * Deleting back to "jo" rebuilds from the full list, because the query got shorter.
     */
    fun filterPayees(_searchQuery: String) {
        val previousQuery = searchQuery
        searchQuery = _searchQuery.lowercase(Locale.getDefault())

        previousQueryLength = currentQueryLength
        currentQueryLength = searchQuery.length
        when {
            searchQuery.isEmpty() -> {
                // Resetting to null first makes the next assignment a real change of value,
                // because StateFlow ignores an assignment equal to its current value.
                _payees.value = null
                _payees.value = singlePayees.copy()
            }

            // A full rebuild is needed when the query got shorter, when the previous query was
            // empty, or when the previous query is not contained in the new one. For example, "ab"
            // to "xy" is the same length but is not a narrowing.
            currentQueryLength < previousQueryLength || previousQueryLength == 0 ||
                !searchQuery.contains(previousQuery) -> {
                _payees.value = null
                _payees.value = buildList {
                    singlePayees.payees.forEach { payee ->
                        val payeeName = payee.name?.trim()?.lowercase(Locale.getDefault())
                        val payeeDescription =
                            payee.description?.trim()?.lowercase(Locale.getDefault())
                        // A payee with a null name or description simply fails that test; it is
                        // not an error.
                        val isPayeeNameMatch = payeeName?.contains(searchQuery) ?: false
                        val isPayeeDescriptionMatch =
                            payeeDescription?.contains(searchQuery) ?: false

                        if (isPayeeNameMatch || isPayeeDescriptionMatch) {
                            add(payee)
                        }
                    }
                }.let { SinglePayees(it, singlePayees.transactionId) }
            }

            // The query contains the previous one, so narrow the results already shown
            else -> {
                val currentPayees = _payees.value?.payees
                // If nothing has been filtered yet, there is no result set to narrow, so the
                // published value stays null.
                var filteredList = if (currentPayees == null) null else buildList<SinglePayeeModel> {
                    currentPayees.forEach { payee ->
                        val payeeName = payee.name?.trim()?.lowercase(Locale.getDefault())
                        val payeeDescription =
                            payee.description?.trim()?.lowercase(Locale.getDefault())
                        val isPayeeNameMatch = payeeName?.contains(searchQuery) ?: false
                        val isPayeeDescriptionMatch =
                            payeeDescription?.contains(searchQuery) ?: false

                        if (isPayeeNameMatch || isPayeeDescriptionMatch) {
                            add(payee)
                        }
                    }
                }

                val allPayees = singlePayees
                // The filtered list is rewrapped with the full list's transaction id, so later
                // selections keep using the loaded id.
                _payees.value = filteredList?.let { SinglePayees(it, allPayees.transactionId) }
            }
        }
    }



}
