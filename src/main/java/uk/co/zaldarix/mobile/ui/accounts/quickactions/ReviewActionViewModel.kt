/*
 * Backs the review screen. The first collection of uiState builds payee sections from the current
 * payment details. On confirm it saves the quick action, then either refreshes the payment details
 * cache and navigates to the success screen, or shows a cannot-make-payments error. All state
 * lives in a private MutableStateFlow that only this class writes, exposed through
 * stateInWithInitial on viewModelScope. Cancel and the error's done action leave the flow by
 * popping to different destinations.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.result.DataState
import app.navigation2.Navigator2
import app.payments.linkedaccount.SaveQuickActionUseCase
import app.ui.error.ErrorMessageModel
import app.util2.stateInWithInitial
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PayeeItem
import payment.details.CantMakePaymentsErrorFactory
import payment.details.PaymentDetailsMapper
import payments2.PaymentDetailsRefresher
import payments2.PaymentDetailsUseCase
import ui.quickactions.DisclosureService

@HiltViewModel
internal class ReviewActionViewModel @Inject constructor(
    private val getPaymentDetailsUseCase: PaymentDetailsUseCase,
    private val paymentDetailsMapper: PaymentDetailsMapper,
    private val clearPaymentDetailsCache: PaymentDetailsRefresher,
    private val saveQuickActionUseCase: SaveQuickActionUseCase,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
) : ViewModel() {
    private val uiStateFlow =
        MutableStateFlow<UiState>(UiState.InitialState)

    /**
     * onStart runs loadReviewDetails when the upstream flow is collected, so details load lazily
     * rather than in the constructor.
     */
    internal val uiState =
        uiStateFlow
            .onStart { loadReviewDetails() }
            .stateInWithInitial(viewModelScope, UiState.InitialState)


    private fun loadReviewDetails() {
        // When getPaymentDetails returns null nothing is updated, so the state stays InitialState.
        getPaymentDetailsUseCase.getPaymentDetails()?.also { paymentDetails ->
            uiStateFlow.update {
                // The mapper is asked to include the when section and to leave out the source
                // balance.
                UiState.ReviewDetails(
                    paymentDetailsMapper.buildSections(
                        paymentDetails, includeWhenSection = true, showSourceBalance = false
                    )
                )
            }
        }
    }

    internal fun onCancel() {
        navigator.popBackStackTo(R.id.quickActionsSpringboardScreen, true)
    }

    internal fun onConfirm() {
        viewModelScope.launch {
            // The state is set to processing before the suspending save, so the overlay covers the
            // screen while it runs.
            uiStateFlow.update { UiState.ProcessingQuickAction }
            // Every result other than DataState.Success, whatever its type, leads to the error
            // state.
            when (saveQuickActionUseCase.saveQuickAction()) {
                is DataState.Success -> {
                    // The payment details cache is refreshed only after a successful save, and
                    // before navigation.
                    clearPaymentDetailsCache()
                    val destination: NavDirections =
                        DisclosureService.actionReviewActionScreenToQuickActionSuccessScreen()

                    navigator.navigateToDirections(
                        directions = destination
                    )
                }

                else -> {
                    // The error model's buttons call back into this view model's private handlers
                    // for done and service status.
                    uiStateFlow.update {
                        UiState.Error(
                            technicalErrorMapper.createCantMakePaymentsModel(
                                doneAction = { onDoneAction() },
                                serviceAvailabilityAction = { onCheckServiceStatusClick() }
                            ))
                    }
                }
            }
        }
    }

    private fun clearPaymentDetailsCache() {
        clearPaymentDetailsCache.refresh()
    }

    private fun onCheckServiceStatusClick() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    private fun onDoneAction() {
        // Done pops to the quick actions nav graph, while cancel pops to the springboard screen.
        navigator.popBackStackTo(R.id.quick_actions_nav_graph, true)
    }

    /**
     * ReviewDetails defaults to an empty list, and InitialState doubles as the stateIn initial
     * value.
     */
    sealed class UiState {
        data object InitialState : UiState()
        data class ReviewDetails(
            val details: List<PayeeItem> = emptyList()
        ) : UiState()

        data class Error(val errorModel: ErrorMessageModel) : UiState()
        data object ProcessingQuickAction : UiState()
    }
}
