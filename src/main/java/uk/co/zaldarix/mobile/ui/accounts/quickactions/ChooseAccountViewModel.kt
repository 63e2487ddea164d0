/*
 * Loads the accounts a quick-action payment can start from and handles the user's pick. When
 * uiState is first collected, refreshAndLoad turns loading on and refreshes the accounts. If the
 * refresh succeeds, it observes the transfer-account flow, and each successful emission both fills
 * the card list and caches the raw models in accounts. Any non-success result sets an error model
 * whose buttons either pop the quick-actions graph or open a service-status page. In the Move
 * Money journey, a card tap looks up the cached account, stores it as the payment's account and
 * navigates to the payee picker.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import accountitems.PaymentCardItemModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.payments.linkedaccount.AccountWithLinkDetails
import app.payments.linkedaccount.PaymentDetailsUpdater
import app.payments.linkedaccount.QuickActionSource
import app.quickactions.JourneyType
import app.result.DataState
import app.ui.error.ErrorMessageModel
import app.util2.stateInWithInitial
import co.uk.Nationwide.Mobile.R
import app.usecases.RefreshAccountsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.details.CantMakePaymentsErrorFactory
import payments.mapping.AccountListMapper
import payments2.AccountsForTransferLoader
import ui.quickactions.ChooseAccountDirections
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

@HiltViewModel
internal class ChooseAccountViewModel @Inject constructor(
    private val refreshAccounts: RefreshAccountsUseCase,
    private val getSourceAccounts: AccountsForTransferLoader,
    private val getQuickActionJourney: QuickActionSource,
    private val initialisePaymentDetails: PaymentDetailsUpdater,
    private val paymentAccountCardItemMapper: AccountListMapper,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * This stays null until the first successful emission, so a tap in Move Money before then
     * falls through to the error state.
     */
    private var accounts: List<AccountModel>? = null

    // Refreshes and loads the accounts once the UI starts collecting.
    val uiState = mutableUiState
        .onStart { refreshAndLoad() }
        .stateInWithInitial(
            viewModelScope,
            UiState(),
        )

    /**
     * The collect call suspends for as long as the flow emits, so the coroutine launched by
     * refreshAndLoad stays active while it does.
     */
    private suspend fun observeAccountFlow() {
        // Only the Move Money journey offers accounts other than current accounts.
        val currentAccountsOnly =
            getQuickActionJourney.getQuickActions() != JourneyType.MOVE_MONEY
        getSourceAccounts.observeTransferAccounts(
            currentAccountsOnly = currentAccountsOnly,
        ).collect {
            // Any DataState other than Success replaces the screen with the error model; the card
            // list from earlier emissions is kept in state.
            when (it) {
                is DataState.Success -> {
                    accounts = it.data
                    mutableUiState.value = mutableUiState.value.copy(
                        accountList = paymentAccountCardItemMapper(
                            accountList = it.data.map { accountModel ->
                                AccountWithLinkDetails(
                                    accountModel = accountModel,
                                )
                            }
                        ),
                        isLoading = false,
                    )
                }
                else -> {
                    updateErrorState()
                }
            }
        }
    }

    /**
     * The onStart hook on uiState calls this. Each call launches a separate coroutine and returns
     * its Job.
     */
    fun refreshAndLoad() = viewModelScope.launch {
        mutableUiState.update { prevState ->
            prevState.copy(isLoading = true)
        }
        when (refreshAccounts.refreshAccounts(true)) {
            is DataState.Success -> observeAccountFlow()
            else -> updateErrorState()
        }
    }

    /**
     * The id is matched against AccountModel.accountIndex, not a list position. For example, a tap
     * passing 7 selects the cached account whose accountIndex is 7. In journeys other than Move
     * Money, the tap does nothing.
     */
    fun onAccountCardClick(accountIndex: Int) {
        if (getQuickActionJourney.getQuickActions() == JourneyType.MOVE_MONEY) {
            accounts?.firstOrNull { it.accountIndex == accountIndex }?.let {
                initialisePaymentDetails.updateAccount(it)
                navigator.navigateToDirections(
                    ChooseAccountDirections.actionChooseAccountScreenToChoosePayeeScreen()
                )
            } ?: updateErrorState()
        }
    }

    /**
     * Using update keeps accountList and any other fields as they are and only switches loading
     * off and sets the error.
     */
    private fun updateErrorState() {
        mutableUiState.update { prevState ->
            prevState.copy(
                isLoading = false,
                errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                    doneAction = ::onDoneAction,
                    serviceAvailabilityAction = ::onCheckServiceStatusClick,
                ),
            )
        }
    }

    private fun onCheckServiceStatusClick() {
        navigator.openUrl("https://www.building-society.example/ways-to-bank/service-status")
    }

    /**
     * The done action on the error screen leaves this flow by popping back to the quick-actions
     * navigation graph.
     */
    private fun onDoneAction() {
        navigator.popBackStackTo(R.id.quick_actions_nav_graph, true)
    }

    /**
     * The default values, an empty list with no loading and no error, are also the initial state
     * before the first refresh.
     */
    data class UiState(
        val accountList: List<PaymentCardItemModel> = emptyList(),
        val isLoading: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null,
    )
}
