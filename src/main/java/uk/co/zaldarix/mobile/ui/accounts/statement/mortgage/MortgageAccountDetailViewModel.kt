/*
 * Loads one mortgage account's summary and exposes it to the UI as a state flow. The account is
 * picked by the "accountIndex" saved-state argument. Starting collection of `state` launches the
 * fetch, and the fetch then writes into the private `uiState`. A Success result replaces the empty
 * default details, and either outcome clears `isLoading`. `navigateToAccountInfo` only forwards a
 * navigation action to the injected navigator.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import banking.mortgage.MortgageStatementFetcher
import app.navigation2.Navigator2
import app.result.DataState
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.stateInWithInitial
import javax.inject.Inject

class MortgageAccountDetailViewModel @Inject constructor(
    val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
    private val getMortgageDetails: MortgageStatementFetcher
) : ViewModel() {
    /**
     * Falls back to -1 when the argument is absent, and that -1 is still passed to the fetcher
     * unchanged.
     */
    private val accountIndex: Int = savedStateHandle["accountIndex"] ?: -1

    private val uiState = MutableStateFlow(UiState())
    
    /**
     * Because `onStart` calls `loadDetails` whenever upstream collection begins, nothing is
     * fetched until something observes `state`. Until a result arrives, observers see `UiState()`
     * with `isLoading` true.
     */
    val state = uiState
        .onStart { loadDetails() }
        .stateInWithInitial(viewModelScope, UiState())

    @Immutable
    data class UiState(
        val accountDetails: AccountDetails = AccountDetails("", "", "", ""),
        val isLoading: Boolean = true,
    )

    data class AccountDetails(
        val accountNumber: String,
        val accountName: String,
        val balance: String,
        val balanceOnDate: String
    )

    fun navigateToAccountInfo() {
        navigator.navigate(R.id.action_mortgageAccountDetail_to_accountInfo)
    }

    private fun loadDetails() {
        viewModelScope.launch {
            val result = getMortgageDetails.fetchMortgageStatement(accountIndex, null)
            // A Success result fills in the account details; any other result only clears the
            // loading flag.
            if (result is DataState.Success) {
                val mortgage = result.data
                uiState.update {
                    // `copy` keeps any other fields. A null balance, or a null from `formatDate`,
                    // becomes an empty string, so every `AccountDetails` field stays non-null.
                    it.copy(
                        accountDetails = AccountDetails(
                            accountNumber = mortgage.accountNumber,
                            accountName = mortgage.accountDescription,
                            balance = mortgage.accountBalance?.formatCurrency() ?: "",
                            balanceOnDate = mortgage.balanceOnDate.formatDate() ?: ""
                        ),
                        isLoading = false,
                    )
                }
            } else {
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
