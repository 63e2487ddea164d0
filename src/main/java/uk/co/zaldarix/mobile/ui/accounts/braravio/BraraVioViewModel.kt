/*
 * Turns the result of the quick-balance use case into a screen state and handles the screen's
 * navigation actions. Loading writes DataState values into a private flow. The public state flow
 * maps each value to a BraraVioState and cancels any mapping still running when a newer value
 * arrives. Outcomes that match no state raise a generic message instead of a new state. The
 * settings action reads the current state to choose between a blocking message and a login prompt.
 */
package uk.co.zaldarix.mobile.ui.accounts.braravio

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fingerprint.DeepLink
import app.fingerprint.DeepLinkManager
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import login.LoginSuccessRepository
import app.navigation2.Navigator2
import braravio.AccountGrouper
import braravio.BraraVioAccount
import app.result.DataState
import app.result.code
import app.result.data
import app.theme.StringValue
import uk.co.zaldarix.mobile.bag.accounts.models.GetBraraVioModel
import app.usecases.BraraVioUseCase
import app.util2.stateInWithInitial
import javax.inject.Inject

class BraraVioViewModel @Inject constructor(
    private val getQuickBalances: BraraVioUseCase,
    private val loginSuccessRepository: LoginSuccessRepository,
    private val navigator: Navigator2,
    private val deepLinkManager: DeepLinkManager,
) : ViewModel() {

    /**
     * Loading is also the initial state, and every other case is derived from the latest DataState
     * in the mapping below.
     */
    sealed interface BraraVioState {
        data object Loading : BraraVioState
        data object OptedOut : BraraVioState
        data object NoInternet : BraraVioState
        data object Expired : BraraVioState
        data object NoAccounts : BraraVioState
        @Immutable
        data class Success(
            val accountGroups: Map<StringValue, List<BraraVioAccount>>,
            val unSanctions: Boolean,
        ) : BraraVioState
    }

    /**
     * Holds the raw use-case result, which only loadQuickBalances writes and from which state is
     * derived.
     */
    private val mutableState = MutableStateFlow<DataState<GetBraraVioModel>>(DataState.Loading)
    val state: StateFlow<BraraVioState> = mutableState
        .transformLatest { result ->
            if (result is DataState.Loading) {
                emit(BraraVioState.Loading)
                return@transformLatest
            }

            // Data takes priority over the error code, so when data is present the code is never
            // checked. Opt-out is tested first, so an opted-out model that has accounts still
            // yields OptedOut. A list holding only nulls passes the empty check and reaches the
            // grouper as an empty list.
            val responseState = result.data?.let { braraVio ->
                if (!braraVio.braraVioOptIn) {
                    BraraVioState.OptedOut
                } else if (braraVio.braraVioAccountList.isNullOrEmpty()) {
                    BraraVioState.NoAccounts
                } else {
                    BraraVioState.Success(
                        accountGroups = AccountGrouper.groupAccounts(
                            braraVio.braraVioAccountList.filterNotNull(),
                            braraVio.braraVioUNSanctionsPending
                        ),
                        unSanctions = braraVio.braraVioUNSanctionsPending
                    )
                }
            } ?: when (result.code) {
                "M009" -> BraraVioState.NoInternet  // No internet connection
                "M500" -> BraraVioState.Expired  // Data expired
                "M081" -> BraraVioState.NoAccounts  // No accounts
                else -> null
            }

            // Nothing is emitted in this branch, so state keeps whatever value it last held.
            if (responseState == null) {
                // Unknown outcome: show the generic error message
                navigator.showMessageByCode("M011")
            } else {
                emit(responseState)
            }
        }
        .stateInWithInitial(viewModelScope, BraraVioState.Loading)

    init {
        loadQuickBalances()
    }

    fun loadQuickBalances() {
        viewModelScope.launch {
            // Writing Loading first makes state show Loading during a reload. It also lets a
            // result equal to the previous one still emit, since a StateFlow ignores the
            // assignment of an equal value.
            mutableState.value = DataState.Loading
            mutableState.value = getQuickBalances.getBraraVio()
        }
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun onSettingsClick() {
        val successState = state.value as? BraraVioState.Success
        // Only a Success with unSanctions set is blocked, while Loading, error and other states
        // fall through to the login prompt.
        if (successState != null && successState.unSanctions) {
            navigator.showMessageByCode("M280")
            return
        }
        // Logging in first clears any pending TPI deep link and records BraraVioSettings as
        // the login status, then leaves this screen.
        navigator.showMessage(ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            code = "qb settings confirm",
            category = "business",
            title = "Quick Balance settings",
            body = "Log in to the app to manage your settings",
            primaryButtonText = "Log in",
            primaryButtonAction = {
                deepLinkManager.clearPendingDeepLink(DeepLink.TPI)
                loginSuccessRepository.setStatus(LoginSuccessRepository.LoginSuccessStatus.BraraVioSettings)
                navigator.popBackStack3()
            },
            secondaryButtonText = "Cancel",
        ))
    }
}
