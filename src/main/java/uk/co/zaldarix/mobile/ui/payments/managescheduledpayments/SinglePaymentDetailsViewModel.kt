/*
 * Loads one scheduled single payment, using the account index and payment id from saved navigation
 * state, turns it into display rows, and publishes the outcome as a StateFlow that is Loading,
 * Success or Error. Loading starts at construction, and loadDetails can be called again to retry.
 * A cancel confirmation can only be attached to a Success state, and its primary action navigates
 * to the cancel screen using the details kept from the last successful load.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.payments.mapper.SinglePaymentDetailsMapper
import app.result.code
import app.result.data
import app.result.succeeded
import kotlinx.coroutines.launch
import payment.ScheduledPaymentDetails
import payments2.GetSinglePaymentUseCase
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType
import javax.inject.Inject

class SinglePaymentDetailsViewModel @Inject constructor(
    private val getSinglePaymentDetails: GetSinglePaymentUseCase,
    private val scheduledPaymentDetails: SinglePaymentDetailsMapper,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Both values are read once at construction; if either is absent, loadDetails goes straight to
     * Error with the default code and makes no request.
     */
    private val accountIndex: Int? = state["accountIndex"]
    private val paymentId: String? = state["paymentId"]

    private val _uiState = MutableStateFlow<ViewState>(ViewState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Assigned only when a load succeeds with non-null data; the Success branch of loadDetails and
     * onCancelPaymentAction both read it.
     */
    private lateinit var singlePaymentDetails: SinglePaymentDetails

    init {
        loadDetails()
    }

    fun loadDetails() {
        _uiState.value = ViewState.Loading
        if (accountIndex != null && paymentId != null) {
            viewModelScope.launch {
                val result = getSinglePaymentDetails.getSinglePaymentDetails(accountIndex, paymentId)

                if (result.succeeded) {
                    result.data?.let { singlePaymentDetails = it }
                    // A null name becomes empty and surrounding spaces are trimmed, so " Jo Smith
                    // " is shown as "Jo Smith".
                    _uiState.value = ViewState.Success(
                        payeeName = singlePaymentDetails.name.orEmpty().trim(),
                        paymentDetailsList = scheduledPaymentDetails(singlePaymentDetails),
                    )
                } else {
                    // A failed result without a code falls back to "M011", the same value as
                    // Error's default.
                    _uiState.value = ViewState.Error(result.code ?: "M011")
                }
            }
        } else {
            _uiState.value = ViewState.Error()
        }
    }

    fun openLink(url: String) {
        navigator.openUrl(url)
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * Clears the dialog before navigating, then passes the stored payment id and the name (empty
     * when null) with PaymentType.SINGLE; nothing happens when accountIndex is null.
     */
    fun onCancelPaymentAction() {
        dismissDialog()
        accountIndex?.let {
            val action = SinglePaymentDetailsFragmentDirections.actionToCancelScheduledPayment(
                PaymentType.SINGLE,
                it,
                singlePaymentDetails.paymentId,
                singlePaymentDetails.name ?: ""
            )
            navigator.navigateToDirections(action)
        }
    }
    fun showCancelPaymentDialog() {
        // Only Success carries a message model, so in Error or Loading this call leaves the state
        // unchanged and no dialog appears.
        _uiState.update { oldState ->
            when (oldState) {
                is ViewState.Success -> {
                    oldState.copy(
                        messageModel = MessageModel(
                            title = "Cancel this payment to ${oldState.payeeName}?",
                            primaryButtonText = "Cancel payment",
                            primaryButtonAction = ::onCancelPaymentAction,
                            secondaryButtonText = "Not now",
                            secondaryButtonAction = ::dismissDialog,
                            dismissDialog = ::dismissDialog,
                            messageType = MessageType2.InformationType,
                        )
                    )
                }

                is ViewState.Error -> oldState
                ViewState.Loading -> oldState
            }
        }
    }
    /**
     * Setting the message model to null hides the dialog; the secondary button, the dismiss
     * callback and the cancel action all call this.
     */
    private fun dismissDialog() {
        _uiState.update { oldState ->
            when (oldState) {
                is ViewState.Success -> {
                    oldState.copy(messageModel = null)
                }

                is ViewState.Error -> oldState
                ViewState.Loading -> oldState
            }
        }
    }


    /**
     * Success holds the trimmed payee name, the mapped rows and an optional dialog; Error holds a
     * message code.
     */
    sealed class ViewState {
        data class Success(
            val payeeName: String,
            val paymentDetailsList: List<ScheduledPaymentDetails>,
            val messageModel: MessageModel? = null
            ) : ViewState()
        data class Error(val code: String = "M011") : ViewState()
        data object Loading : ViewState()
    }
}
