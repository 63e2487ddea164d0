/*
 * Drives the saved-payees screen by reading account options from the saved state, loading payees
 * through the use case and publishing one of four UI states on a state flow, recording an
 * analytics page or error event for each load outcome. The loaded list is cached so that search
 * queries, held in their own flow, filter it in memory without reloading. After a successful
 * non-empty load, loadPayees reapplies any query already typed. Navigation calls are passed
 * straight to the navigator.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.payments.models.SingleAndRegularPayeeModel
import app.result.code
import app.result.data
import app.result.succeeded
import app.util2.Analytics
import kotlinx.coroutines.launch
import payments2.GetPayeeListUseCase
import uk.co.zaldarix.mobile.ui.BaseViewModel
import java.util.Locale
import javax.inject.Inject

class SavedPayeesViewModel @Inject constructor(
    private val getAllMandates: GetPayeeListUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Falls back to -1 when the argument is absent, and is passed unchanged both to the use case
     * and to the details navigation.
     */
    private val accountIndex: Int = savedStateHandle["accountIndex"] ?: -1
    var isSingleAccount: Boolean = savedStateHandle["isSingleAccount"] ?: false
    /**
     * When true, loadPayees never calls the use case and reports an Error with code M011 straight
     * away.
     */
    private val isNotServiceableAccount: Boolean = savedStateHandle["isNotServiceableAccount"] ?: false

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Set only from a succeeded result with non-null data, and searchPayees filters this cached
     * list rather than fetching again.
     */
    private var payees: List<SingleAndRegularPayeeModel>? = null

    private fun trackNoInternetError() {
        analyticsHelper.trackError(
            "payments:savedpayees:viewpayees:error",
            "system",
            "M009",
            "no internet connection we couldn\u2019t connect to the internet please check your data settings and try again",
            "no internet connection"
        )
    }

    private fun trackViewPayees() {
        Analytics.trackPage(analyticsHelper, "payments:savedpayees:viewpayees")
    }

    fun trackUnserviceableError() {
        analyticsHelper.trackError(
            "payments:savedpayees:viewpayees:error",
            "system",
            "M468",
            "sorry we cannot show your saved payees right now",
            "account not serviceable"
        )
    }

    fun trackNoSavedPayees() {
        analyticsHelper.trackError(
            "payments:savedpayees:viewpayees:error",
            "system",
            "M001",
            "No saved payees",
            "When you pay someone, we will save their details here."
        )
    }

    fun trackTechnicalError() {
        analyticsHelper.trackError(
            "payments:savedpayees:viewpayees:error",
            "system",
            "M001",
            "we\u2019re sorry we\u2019re currently experiencing a technical problem please try again or view our service availability page for more information",
            "technical error "
        )
    }

    /**
     * Loading is published before launching so the screen shows progress at once. The outcomes
     * are: unserviceable gives Error M011, an empty list gives NoSavedPayee, a non-empty list
     * gives Success, a failure with code M009 gives Error M009, and any other failure gives Error
     * M011.
     */
    fun loadPayees() {
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            if (isNotServiceableAccount) {
                trackUnserviceableError()
                _uiState.value = UiState.Error("M011", isNotServiceableAccount)
                return@launch
            }
            val result = getAllMandates.loadPayees(accountIndex)
            // A succeeded result with null data is treated as a failure and falls through to the
            // error branch.
            if (result.succeeded && result.data != null) {
                payees = result.data
                if (payees?.isEmpty() == true) {
                    _uiState.value = UiState.NoSavedPayee
                    trackNoSavedPayees()
                } else {
                    _uiState.value = UiState.Success(payees)
                    trackViewPayees()
                    // Reapplying the stored query keeps a reload showing the filtered view instead
                    // of replacing it with the full list.
                    if (searchQuery.value.isNotEmpty()) {
                        searchPayees(searchQuery.value)
                    }
                }
            } else {
                if (result.code == "M009") {
                    _uiState.value = UiState.Error("M009", isNotServiceableAccount)
                    trackNoInternetError()
                } else {
                    _uiState.value = UiState.Error("M011", isNotServiceableAccount)
                    trackTechnicalError()
                }
            }
        }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun navigateUp() {
        navigator.popBackStack3()
    }

    fun openPayeeDetails(payeeId: String, payeeType: String) {
        // Strip surrounding spaces from the search query before navigating
        if (searchQuery.value.contains(" ")) {
            _searchQuery.value = searchQuery.value.trim()
        }
        val directions = SavedPayeesFragmentDirections.actionSavedPayeesToSavedPayeeDetails(accountIndex, payeeId, payeeType)
        navigator.navigateToNativeDirections(directions)
    }

    fun searchPayees(newSearchQuery: String?) {
        // The flow keeps the raw text so the search field shows what the user typed, and only the
        // local copy below is trimmed and lowercased.
        _searchQuery.value = newSearchQuery ?: ""
        viewModelScope.launch {
            val query = newSearchQuery?.trim()?.toString()?.lowercase(Locale.ROOT) ?: ""
            // An empty or whitespace-only query restores the full cached list in its loaded order,
            // unsorted.
            if (query.isEmpty()) {
                _uiState.value = UiState.Success(payees)
                return@launch
            }
            // Matching is a case-insensitive substring test on name or description, so "ent"
            // matches a description of "Rent". Matches are then sorted by payeeName, and compareBy
            // places payees with a null name first.
            val list = payees?.filter { payee ->
                val name = payee.payeeName?.lowercase(Locale.ROOT)
                val reference = payee.description?.lowercase(Locale.ROOT)
                (name?.contains(query) == true) || (reference?.contains(query) == true)
            }?.sortedWith(compareBy { it.payeeName })

            _uiState.value = UiState.Success(list)
        }
    }

    sealed class UiState {
        /**
         * Carries the message code together with the serviceability flag so the screen can tell an
         * unserviceable account apart from a technical failure that shares code M011.
         */
        data class Error(val code: String, val isNotServiceableAccount: Boolean) : UiState()
        data object Loading : UiState()
        data class Success(val payeeList: List<SingleAndRegularPayeeModel>?) : UiState()
        data object NoSavedPayee : UiState()
    }
}
