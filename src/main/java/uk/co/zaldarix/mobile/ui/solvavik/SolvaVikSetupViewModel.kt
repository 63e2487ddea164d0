package uk.co.zaldarix.mobile.ui.solvavik

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.ui.SolvaVikAccountModel
import app.navigation2.Navigator2
import app.result.DataState
import app.result.data
import app.solvavik.AccountSummaryChecker
import app.solvavik.PaymentAccountSummaryChecker
import app.solvavik.SolvaVikSettingsRepository
import app.solvavik.SolvaVikSettingsUpdater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.payments.models.SetSolvaVikSettingsModel
import uk.co.zaldarix.mobile.bag.payments.models.SolvaVikSettingsModelBase
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Set-up, edit and hide of the round-up (impulse) saver: the current accounts it may take from,
 * the savings accounts it may pay into, the chosen pair, and the save that sends the choice to the
 * gateway (Payments/SolvaVik/SetSolvaVikSettings).
 */
class SolvaVikSetupViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getCurrentAccounts: AccountSummaryChecker,
    private val getSavingsAccounts: PaymentAccountSummaryChecker,
    private val getSettings: SolvaVikSettingsRepository,
    private val setSettings: SolvaVikSettingsUpdater,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /** What a save does: set up a new saver, change the accounts of the one set up, or turn it off. */
    enum class ViewType { IMPULSE_SAVER, EDIT_IMPULSE_SAVER, HIDE_IMPULSE_SAVER }

    sealed class State {
        object Loading : State()
        data class Loaded(val sourceHint: String?, val targetHint: String?, val saveEnabled: Boolean) : State()
        /** A save went through; the screen goes on as the view type says. */
        data class ShowViewType(val viewType: ViewType) : State()
        object Dismissed : State()
    }

    private val args: SolvaVikArgs? = savedStateHandle.get<SolvaVikArgs>("solvaVikArgs")
    private val isFromSettings: Boolean = savedStateHandle.get<Boolean>("isFromSettings") ?: false

    /** The accounts of the saver already set up (edit mode); a reset goes back to these. */
    private val originalSource: Int? = args?.sourceAccountIndex
    private val originalTarget: Int? = args?.targetAccountIndex

    private var source: Int? = originalSource
    private var target: Int? = originalTarget
    private var accounts: List<SolvaVikAccountModel> = emptyList()
    private var options: List<SolvaVikAccountModel> = emptyList()
    private var transferAmounts: List<Double> = emptyList()
    private var amountsLoaded: Boolean = false

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState.asStateFlow()

    fun loadData() {
        viewModelScope.launch { getCurrentAccounts.observeEligibleAccounts().collect(SetupAccountsCollector(this@SolvaVikSetupViewModel)) }
        viewModelScope.launch { getSavingsAccounts.observePaymentAccounts().collect(SetupOptionsCollector(this@SolvaVikSetupViewModel)) }
        viewModelScope.launch {
            // The saver's amounts are kept as they are; only the accounts are chosen here.
            getSettings.fetchSettings().data?.let { settings ->
                transferAmounts = settings.transferAmounts.filterNotNull()
                amountsLoaded = true
            }
        }
    }

    fun updateAccounts(accounts: List<SolvaVikAccountModel>) {
        this.accounts = accounts
        publishLoaded()
    }

    fun updateOptions(accounts: List<SolvaVikAccountModel>) {
        options = accounts
        publishLoaded()
    }

    fun currentAccounts(): List<SolvaVikAccountModel?> = accounts

    fun savingsAccounts(): List<SolvaVikAccountModel?> = options

    fun sourceIndex(): Int? = source

    fun targetIndex(): Int? = target

    fun setSourceIndex(index: Int?) {
        source = index
    }

    fun setTargetIndex(index: Int?) {
        target = index
    }

    fun selectAccount(account: SolvaVikAccountModel, isSavings: Boolean) {
        if (isSavings) target = account.accountIndex else source = account.accountIndex
        publishLoaded()
    }

    /** A new saver needs an account on both sides, and they must differ. */
    fun canSaveNew(): Boolean = source != null && target != null && source != target

    /** An edit can be saved once it is complete and differs from the saver set up. */
    fun canSaveEdit(): Boolean = canSaveNew() && hasChanges()

    fun hasChanges(): Boolean = source != originalSource || target != originalTarget

    fun resetChanges() {
        source = originalSource
        target = originalTarget
        publishLoaded()
    }

    /**
     * Sends the choice: hide turns the saver off, otherwise it is set to the chosen accounts. A
     * refused save shows the gateway's message and leaves the screen as it was.
     */
    fun navigate(hide: Boolean = false, viewType: ViewType) {
        val from = source
        val to = target
        mutableState.value = State.Loading
        viewModelScope.launch {
            if (!hide && from != null && to != null && args?.isEditMode == true && !amountsLoaded) {
                val fetched = getSettings.fetchSettings()
                val settings = fetched.data
                if (settings == null) {
                    if (fetched is DataState.Error) navigator.showMessageByCode(fetched.code)
                    publishLoaded(force = true)
                    return@launch
                }
                transferAmounts = settings.transferAmounts.filterNotNull()
                amountsLoaded = true
            }
            val model = if (hide || from == null || to == null) {
                SetSolvaVikSettingsModel(solvaVikOptIn = false, solvaVikSettings = null)
            } else {
                SetSolvaVikSettingsModel(true, SolvaVikSettingsModelBase(from, to, transferAmounts))
            }
            when (val result = setSettings.updateSettings(model)) {
                is DataState.Error -> {
                    navigator.showMessageByCode(result.code)
                    publishLoaded(force = true)
                }
                else -> mutableState.value = State.ShowViewType(viewType)
            }
        }
    }

    /** A new saver is confirmed on its own screen. */
    fun startNewSaver() {
        navigator.navigateToNativeDirections(SolvaVikSetupFragmentDirections.actionToConfirmationFragment(isFromSettings))
    }

    fun close() {
        mutableState.value = State.Dismissed
        navigator.popBackStack()
    }

    fun navigateBack() {
        navigator.popBackStack()
    }

    private fun publishLoaded(force: Boolean = false) {
        // A save in progress or finished is not overwritten by a late account list.
        if (!force && mutableState.value !is State.Loading && mutableState.value !is State.Loaded) return
        mutableState.value = State.Loaded(
            sourceHint = accounts.lastOrNull { it.accountIndex == source }?.let(::label),
            targetHint = options.lastOrNull { it.accountIndex == target }?.let(::label),
            saveEnabled = if (args?.isEditMode == true) canSaveEdit() else canSaveNew(),
        )
    }

    private fun label(account: SolvaVikAccountModel) = "${account.accountDescription} (${account.accountNumber})"
}
