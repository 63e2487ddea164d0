/*
 * Loads an already-saved payee for the pay-existing-payee journey, exposes the result as a
 * ViewState flow, and routes the user onward. Three navigation arguments read from
 * SavedStateHandle drive both the lookup and the Continue navigation. loadPayee runs from init and
 * again on retry, and resets to LoadingState first each time. A failed lookup sets an error state
 * and logs an analytics event, and all navigation goes through Navigator2.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import analytics2.AnalyticsTracker
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.BaseViewModel
import payments2.PayeeSelectionUseCase
import app.util2.trackEvent
import javax.inject.Inject

class ExistingPayeeViewModel @Inject constructor(
    private val getPayeeSelected: PayeeSelectionUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Each screen state the fragment renders; LoadingState is both the initial value and the state
     * shown while a lookup is in flight.
     */
    sealed class ViewState {
        data class ShowExistingPayeeScreen(val payeeSelectedResult: PayeeSelectedResult) : ViewState()
        object LoadingState : ViewState()
        object ErrorState : ViewState()
        object NoInternetState : ViewState()
    }

    /**
     * Only this class writes the state; uiState exposes the same flow read-only.
     */
    private val mutableUiState = MutableStateFlow<ViewState>(ViewState.LoadingState)

    val uiState = mutableUiState.asStateFlow()

    /**
     * Navigation arguments; each is null when its key is absent, and all three must be present for
     * loading or continuing to do anything.
     */
    private val accountIndex: Int? = state["accountIndex"]
    private val transactionId: String? = state["transactionId"]
    private val payeeId: String? = state["payeeId"]

    init {
        loadPayee()
    }

    fun loadPayee() {
        mutableUiState.value = ViewState.LoadingState

        // When any argument is missing, no request is launched, so the state remains LoadingState.
        if (accountIndex != null && payeeId != null && transactionId != null) {
            viewModelScope.launch {
                val result = getPayeeSelected(
                    journey = PaymentJourney.PayExistingPayee,
                    accountIndex = accountIndex,
                    transactionId = transactionId,
                    recipientId = payeeId,
                    linkedPaymentType = LinkedPaymentType.None
                )
                // A success carrying null data is shown as ErrorState, without the tech-error
                // analytics event.
                if (result is DataState.Success) {
                    val payeeSelectedResult = result.data
                    if (payeeSelectedResult != null) {
                        mutableUiState.value =
                            ViewState.ShowExistingPayeeScreen(payeeSelectedResult)
                    } else {
                        mutableUiState.value = ViewState.ErrorState
                    }
                } else {
                    // Non-success results are split on their error code: M009 gives
                    // NoInternetState, and every other code gives ErrorState, each path logging
                    // its own analytics event after the state is set.
                    when (result.code()) {
                        "M009" -> {
                            mutableUiState.value = ViewState.NoInternetState
                            onNoInternetError()
                        }
                        else -> {
                            mutableUiState.value = ViewState.ErrorState
                            onTechError()
                        }
                    }
                }
            }
        }
    }

    fun navigateToPaymentsGraph() {
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    /**
     * Passes the same three arguments on to the amount-entry screen; if any is missing the click
     * does nothing, and the view parameter is not read.
     */
    fun onContinueClicked(view: View) {
        if (accountIndex != null && payeeId != null && transactionId != null) {
            val action = ExistingPayeeFragmentDirections.actionToPaymentEnterAmount(
                PaymentJourney.PayExistingPayee,
                accountIndex,
                payeeId,
                transactionId
            )
            navigator.navigateToNativeDirections(action)
        }
    }

    /**
     * Back and up are handled by the same navigator call.
     */
    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun navigateUp() {
        navigator.popBackStack3()
    }

    fun trackScreenView() {
        analyticsHelper.trackEvent(
            "payments:makepayment:existingpayeefound"
        )
    }

    /**
     * Repeats the full lookup with the arguments read at construction.
     */
    fun retry() {
        loadPayee()
    }

    private fun onNoInternetError() {
        analyticsHelper.trackEvent(
            "payments:makepayment:existingpayeefound:nointernet"
        )
    }

    private fun onTechError() {
        analyticsHelper.trackEvent(
            "payments:makepayment:existingpayeefound:techerror"
        )
    }
}
