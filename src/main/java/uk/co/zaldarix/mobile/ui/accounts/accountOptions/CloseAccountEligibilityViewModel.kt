/*
 * Decides whether the account at the saved index may be closed, then either shows a blocking state
 * or opens the hybrid close-account journey. Collecting uiState runs loadEligibility, which reads
 * the account, sends its sub type code to the close check, and hands a successful answer to
 * evaluateClosability. That method picks a state from the eligibility flag and the balance. Only
 * an eligible account whose balance is not negative leads to navigation. All states are written to
 * _uiState from coroutines in viewModelScope.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvaza.ProductCloseCheck as CloseAccountEligibilityUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import accounts.options.nav.AccountOptionsDirections
import app.navigation2.Navigator2
import app.result.DataState
import app.result.dataOrNull
import app.usecases.AccountByIndexUseCase
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import javax.inject.Inject

class CloseAccountEligibilityViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getCloseAccountEligibility: CloseAccountEligibilityUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    sealed interface CloseAccountState {
        object LoadingState : CloseAccountState
        object NegativeBalanceState : CloseAccountState
        object GenericErrorState : CloseAccountState
        object UnavailableState : CloseAccountState
        object NotClosableState : CloseAccountState
    }

    /**
     * Falls back to -1 when the saved state holds no accountIndex entry.
     */
    private val accountIndex: Int = savedStateHandle["accountIndex"] ?: -1

    /**
     * Private writable source behind uiState; only this class's coroutines change it.
     */
    private val _uiState = MutableStateFlow<CloseAccountState>(CloseAccountState.LoadingState)

    // Eligibility is (re)loaded each time collection of the state starts
    val uiState = _uiState.onStart {
        loadEligibility()
    }.stateInWithInitial(viewModelScope, CloseAccountState.LoadingState)

    fun loadEligibility() {
        viewModelScope.launch {
            _uiState.value = CloseAccountState.LoadingState
            // first() takes only the current emission, so later changes to the account do not
            // re-run the check.
            val selectedAccount = getAccountForIndex.getAccountByIndex(accountIndex).first()

            val accountModel = selectedAccount?.dataOrNull as AccountModel?
            val accountSubTypeCode = accountModel?.accountSubTypeCode

            // A missing account, null data or null sub type code all end here as a generic error,
            // before any eligibility call.
            if (accountSubTypeCode == null) {
                _uiState.value = CloseAccountState.GenericErrorState
                return@launch
            }

            // The check gets a one-element list. Only an error whose code is "M009" shows
            // UnavailableState; any other error or non-success state is generic.
            when (val result = getCloseAccountEligibility.checkProductsCloseable(listOf(accountSubTypeCode))) {
                is DataState.Success -> evaluateClosability(result.data as Boolean?, accountModel)
                is DataState.Error -> {
                    _uiState.value = if (result.code == "M009")
                        CloseAccountState.UnavailableState
                    else
                        CloseAccountState.GenericErrorState
                }

                else -> _uiState.value = CloseAccountState.GenericErrorState
            }
        }
    }

    private fun evaluateClosability(isClosable: Boolean?, accountModel: AccountModel?) {
        val balance = accountModel?.balance
        val accountNumber = accountModel?.accountNumber

        when {
            // Eligibility is tested before balance, so a non-closable account with a negative
            // balance still shows NotClosableState. A null flag also counts as not closable.
            isClosable != true -> {
                _uiState.value = CloseAccountState.NotClosableState
            }

            balance == null -> {
                _uiState.value = CloseAccountState.GenericErrorState
            }

            // A balance of zero passes this test and goes on to the close journey; only values
            // below zero block it.
            balance < 0 -> {
                _uiState.value = CloseAccountState.NegativeBalanceState
            }

            else -> {
                openHybridCloseAccount(accountNumber)
            }
        }
    }

    fun openHybridCloseAccount(accountNumber: String?) {
        viewModelScope.launch {
            val action = AccountOptionsDirections.toJallaRel(
                accountNumber,
                HybridJourneyType.CLOSE_ACCOUNT
            )
            // Navigation is requested with shouldPopStack set, in a new coroutine launched after
            // the state is left as it was.
            navigator.navigateToNativeDirections(action, shouldPopStack = true)
        }
    }

    fun openServiceStatus() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun isNavigatorReady() = navigator.popBackStack3()

    fun openIdentifyCustomer() {
        navigator.openUrl("https://onlinebanking.bank.example/AccessManagement/IdentifyCustomer/IdentifyCustomer")
    }

}
