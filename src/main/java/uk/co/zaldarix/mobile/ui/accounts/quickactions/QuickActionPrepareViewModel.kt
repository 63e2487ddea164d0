/*
 * Runs one stored quick action, chosen by the quickActionId saved-state argument. When the view
 * model is created, it reads the current linked-accounts list once, finds the matching entry and
 * acts on its journey type. A money-movement action refreshes accounts, then collects a payment
 * setup flow; on success it leaves this screen and deep-links to payment review with the setup
 * serialized as JSON. A documents action leaves and deep-links to a hybrid web view. Failures put
 * a can't-make-payments error model into UiState, whose buttons call onDone or
 * onServiceAvailabilityClick.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.payments.linkedaccount.LinkedAccountsPreferences
import app.navigation2.Navigator2
import payment.details.CantMakePaymentsErrorFactory
import payments2.PaymentSetup
import app.quickactions.JourneyType
import app.quickactions.QuickActionDomainModel
import app.result.DataState
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import app.usecases.RefreshAccountsUseCase

@HiltViewModel
class QuickActionPrepareViewModel @Inject constructor(
    private val observeQuickActions: LinkedAccountsPreferences,
    private val refreshAccounts: RefreshAccountsUseCase,
    private val prepareTransferOrPayment: PaymentSetup,
    private val paymentTechnicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
    private val gson: Gson,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // ---------------------------------------------------------------------------------------------
    // Public Types:
    // ---------------------------------------------------------------------------------------------

    data class UiState(
        val isLoading: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null,
    )

    // ---------------------------------------------------------------------------------------------
    // Properties:
    // ---------------------------------------------------------------------------------------------

    private val quickActionId = savedStateHandle.get<String>("quickActionId") ?: ""
    /**
     * Set by the observer before any dispatch and stays null when no linked account's id equals
     * quickActionId.
     */
    private var selectedQuickAction: QuickActionDomainModel? = null

    /**
     * Written only by prepareQuickAction and applyErrorState; uiStateFlow exposes it read-only.
     */
    private val mutableUiState = MutableStateFlow(UiState())

    // Starting the collection of the state loads and runs the selected quick action
    val uiStateFlow: StateFlow<UiState> = mutableUiState
        .onStart { launchQuickActionObserver() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mutableUiState.value)

    // ---------------------------------------------------------------------------------------------
    // Functions:
    // ---------------------------------------------------------------------------------------------

    fun onDone() = navigator.popBackStack3()

    private fun launchQuickActionObserver(): Job = viewModelScope.launch {
        // first() takes a single snapshot, so later changes to the stored list are not acted on.
        val linkedAccounts = observeQuickActions.getLinkedAccounts().first()
        selectedQuickAction = linkedAccounts.find { it.id == quickActionId }

        // A null type (no match) or any other journey type does nothing, so UiState stays at its
        // defaults: not loading and no error.
        when (selectedQuickAction?.type) {
            JourneyType.MOVE_MONEY -> prepareQuickAction()
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> openHybridDocuments()
            else -> Unit
        }
    }

    private suspend fun prepareQuickAction() {
        // Loading is switched on before the forced refresh so progress shows for the whole refresh
        // and setup.
        mutableUiState.getAndUpdate { it.copy(isLoading = true) }

        // Its result is not checked; setup goes ahead whatever the refresh returns.
        refreshAccounts.refreshAccounts(force = true)

        // The local copy shadows the property so it can be smart-cast; a missing action or source
        // account number ends in the error state with loading cleared.
        val selectedQuickAction = selectedQuickAction ?: return applyErrorState()
        val sourceAccountNumber = selectedQuickAction.sourceAccountNumber ?: return applyErrorState()

        // A null isLinked is sent as false. collectLatest cancels handling of an earlier emission
        // when a newer one arrives.
        prepareTransferOrPayment.createPaymentFlow(
            sourceAccountNumber = sourceAccountNumber,
            destinationAccountNumber = selectedQuickAction.destinationAccountNumber,
            amount = selectedQuickAction.amount,
            isLinked = selectedQuickAction.isLinked ?: false,
        ).collectLatest { state ->
            mutableUiState.getAndUpdate { it.copy(isLoading = false) }
            // Every emission clears loading, including states other than Success and Error, which
            // then fall through to else and do nothing.
            when (state) {
                is DataState.Success -> {
                    // The whole setup result travels to the review screen as a JSON string, not as
                    // an object.
                    val createPaymentString = gson.toJson(state.data)
                    // LinkedPaymentType.None picks the first journey value; any other linked type
                    // picks NominatedAccount.
                    val paymentJourney = if (state.data.linkedPaymentType == LinkedPaymentType.None) {
                        PaymentJourney.NationwideAccount
                    } else {
                        PaymentJourney.NominatedAccount
                    }

                    // Popping first removes this transient screen, so back from the review screen
                    // does not return here.
                    navigator.popBackStack3()
                    navigator.navigateToDeepLink("paymentReviewDetailsFragment?paymentJourney=$paymentJourney&createPaymentDetailString=$createPaymentString")
                }

                is DataState.Error -> {
                    // Only the limit error code gets its own path, because its details field
                    // carries the deep link to follow.
                    when (state.code) {
                        "rbp_limit_error" -> {
                            navigator.popBackStack3()
                            // With details present they are used as the deep link; when they are
                            // null, the error state is applied instead.
                            state.details?.let { navigator.navigateToDeepLink(it) } ?: applyErrorState()
                        }
                        else -> {
                            applyErrorState()
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * No loading state is set; the documents journey navigates at once.
     */
    private fun openHybridDocuments() {
        navigator.popBackStack3()
        navigator.navigateToDeepLink("hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DOCUMENTS}")
    }

    private fun applyErrorState() {
        // Clears loading and builds a fresh error model each call, with both callbacks bound to
        // this view model.
        mutableUiState.getAndUpdate {
            it.copy(
                isLoading = false,
                errorMessageModel = paymentTechnicalErrorMapper.createCantMakePaymentsModel(
                    doneAction = ::onDone,
                    serviceAvailabilityAction = ::onServiceAvailabilityClick,
                )
            )
        }
    }

    /**
     * Opens the service-status page through the navigator; it is wired as the error model's
     * service-availability action.
     */
    fun onServiceAvailabilityClick() {
        navigator.navigateToSencha("https://www.bank.example/ways-to-bank/service-status")
    }
}
