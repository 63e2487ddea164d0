/*
 * Turns one mutable offer state into the StateFlow that drives the balance transfer info screen.
 * Collecting `state` starts loadOffer, which either stores a feature-flag error or, when an
 * account index exists, sets Loading and then stores the loader's result. Each DataState is mapped
 * to Loading, Success with a formatted balance, NoInternet, or an error dialog whose actions call
 * back into this view model. Back and forward navigation both depend on the account index read
 * from saved state.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.result.DataState
import app.result.code
import app.result.data
import app.util2.stateInWithInitial
import app.util3.TextFormatter
import app.support.FeatureFlagResolver
import app.errordialog.ErrorDialogMapper
import app.navigation2.Navigator2
import app.usecases.BalanceTransferOfferLoader
import app.ui.error.ErrorMessageModel
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class BalanceTransferInfoViewModel @Inject constructor(
    private val getBalanceTransferOffer: BalanceTransferOfferLoader,
    private val navigator: Navigator2,
    private val getFlag: FeatureFlagResolver,
    private val balanceTransferInfoErrorMapper: ErrorDialogMapper,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Null when the navigation argument is absent; with the balance transfer flag on, loadOffer
     * then launches nothing and the screen stays in Loading.
     */
    private val accountIndex = savedStateHandle.get<Int>("accountIndex")
    private val offerState = MutableStateFlow<DataState<BalanceTransferOfferModel>>(DataState.Loading)

    val state: StateFlow<UiState> =
        offerState
            .map {
                when {
                    it is DataState.Loading -> {
                        UiState.Loading
                    }

                    // This is checked before the error branch, so a state that has data maps to
                    // Success whatever its code is.
                    it.data != null -> {
                        UiState.Success(
                            TextFormatter.formatBalanceOrZero(it.data?.accountSummary?.availableBalance),
                        )
                    }

                    else -> {
                        // When the state carries no code, "M011" is passed on as the error code.
                        toErrorState(it.code ?: "M011")
                    }
                }
            }
            // Fetch the offer once collection of the state starts
            .onStart { loadOffer() }
            .stateInWithInitial(viewModelScope, UiState.Loading)

    /**
     * "M009" becomes NoInternet, and every other code goes through the mapper with the back and
     * service-status callbacks.
     */
    private fun toErrorState(errorCode: String): UiState {
        return when (errorCode) {
            "M009" -> {
                UiState.NoInternet
            }

            else -> {
                UiState.Error(
                    balanceTransferInfoErrorMapper(
                        errorCode,
                        ::onBackAction,
                        ::navigateToCheckServiceStatusPage,
                    ),
                )
            }
        }
    }

    fun navigateToCheckServiceStatusPage() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onBackAction() {
        // With the redesign flag on, back pops the stack. Otherwise it routes to this account's
        // statement, so index 2 gives "statement/2", and it does nothing when there is no index.
        if (getFlag.isFeatureEnabled(FeatureFlag.CreditCardRedesign)) {
            navigator.popBackStack3()
        } else {
            accountIndex?.let { navigator.navigateToRoute("statement/$it") }
        }
    }

    fun openBalanceTransferScreen() {
        accountIndex?.let {
            navigator.navigateToDirections(
                BalanceTransferInfoScreenDirections.actionToBalanceTransferScreen(it),
            )
        }
    }

    /**
     * Besides running from onStart, this is public and can be called again to retry. Each call
     * with the flag on resets the state to Loading before storing the loader's result.
     */
    fun loadOffer() {
        when {
            !getFlag.isFeatureEnabled(FeatureFlag.CreditCardBalanceTransfer) -> {
                offerState.value = DataState.Error("FF_NOT_ENABLED")
            }

            else -> {
                accountIndex?.let { index ->
                    viewModelScope.launch {
                        // Resetting here makes a retry show Loading instead of the previous error.
                        offerState.value = DataState.Loading
                        offerState.value =
                            getBalanceTransferOffer.loadBalanceTransferOffer(index)
                    }
                }
            }
        }
    }

    /**
     * These are the states the screen renders; Success carries the balance string already
     * formatted.
     */
    sealed interface UiState {
        data object Loading : UiState

        @Immutable
        data class Success(val maxTransferAmount: String) : UiState

        data class Error(val errorMessageModel: ErrorMessageModel) : UiState

        data object NoInternet : UiState
    }
}
