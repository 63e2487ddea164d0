/*
 * Shows the payment-sent screen from a single UiState held in a MutableStateFlow. The state is
 * filled with the saved confirmation message and the mapped payment details once collection of
 * uiState starts. checkSyneTra then either opens the SyneTra prompt or, if it doesn't, marks the
 * MoveMoney survey as showable in the same state. navigateToPaymentsGraph leaves the flow through
 * the navigator.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import synetra.ShouldShowSyneTra
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import payment.PayeeItem
import payment.details.PaymentDetailsMapper
import payments2.PaymentDetailsUseCase
import app.sca.RcaChallengeChecker
import app.payments.submission.PaymentSentDirections
import app.util3.MedalliaWrapper
import app.util2.stateInWithInitial
import javax.inject.Inject

internal class PaymentSentViewModel @Inject constructor(
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val paymentDetailsMapper: PaymentDetailsMapper,
    private val canSyneTra: ShouldShowSyneTra,
    private val wasLastChallengeAuthTypeRCA: RcaChallengeChecker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : ViewModel() {
    /**
     * Read once from the saved state when the view model is built, and null when no such entry
     * exists.
     */
    private val confirmationMessage = state.get<String>("confirmationMessage")

    private val _uiState = MutableStateFlow(UiState())
    /**
     * The refresh runs from onSubscription rather than init, so the details are loaded when the
     * upstream flow is collected.
     */
    val uiState = _uiState
        .onSubscription { refreshUiState() }
        .stateInWithInitial(viewModelScope, UiState())

    private fun refreshUiState() {
        // When the use case returns null, the state is left untouched, so the confirmation message
        // is not applied either.
        getPaymentDetails.getPaymentDetails()?.let { details ->
            _uiState.update {
                it.copy(
                    confirmationMessage = confirmationMessage,
                    paymentDetailsList = paymentDetailsMapper.buildSections(details, false, false)
                )
            }
        }
    }

    fun checkSyneTra() {
        viewModelScope.launch {
            // Because && short-circuits, shouldShowSyneTra is only called after an RCA challenge,
            // and the survey is offered only when the prompt is not.
            if (wasLastChallengeAuthTypeRCA.isRcaAuthentication() && canSyneTra.shouldShowSyneTra()) {
                navigator.navigate(PaymentSentDirections.toSyneTraPrompt())
            } else {
                _uiState.update {
                    it.copy(
                        canShowSurvey = true,
                        form = MedalliaWrapper.SurveyForm.MoveMoney
                    )
                }
            }
        }
    }

    fun navigateToPaymentsGraph() {
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

    /**
     * The defaults mean nothing to show and no survey, and the same default is the flow's initial
     * value.
     */
    data class UiState(
        val confirmationMessage: String? = null,
        val paymentDetailsList: List<PayeeItem>? = null,
        val canShowSurvey: Boolean = false,
        val form: MedalliaWrapper.SurveyForm? = null
    )
}
