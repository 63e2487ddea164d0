package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.DataState
import app.util3.CryptoUtils
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments.sca.PaymentScaRepository
import payments2.SubmitAmendStandingOrderUseCase
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import javax.inject.Inject

/**
 * Sends the amended standing order held by AmendStandingOrderHolder as soon as the screen opens,
 * and shows the outcome: completed, soft reject (continue or stop), hard reject, a payment error
 * that asks the customer to call, or a failure with its code.
 */
class SubmitAmendStandingOrderViewModel @Inject internal constructor(
    private val submitAmendStandingOrder: SubmitAmendStandingOrderUseCase,
    private val paymentScaRepository: PaymentScaRepository,
    private val navigator: Navigator2,
) : ViewModel() {

    sealed class SubmitAmendStandingOrderUiState {
        data object Loading : SubmitAmendStandingOrderUiState()
        data object Completed : SubmitAmendStandingOrderUiState()
        data object PaymentError : SubmitAmendStandingOrderUiState()

        data class Failed(private val errorCode: String?) : SubmitAmendStandingOrderUiState() {
            fun code(): String? = errorCode
        }

        data class SoftRejected(private val text: String?) : SubmitAmendStandingOrderUiState() {
            fun message(): String = text.orEmpty()
        }

        data class HardRejected(private val text: String?) : SubmitAmendStandingOrderUiState() {
            fun message(): String = text.orEmpty()
        }
    }

    private val state = MutableStateFlow<SubmitAmendStandingOrderUiState>(SubmitAmendStandingOrderUiState.Loading)
    private var transactionId = CryptoUtils.generateUuid()
    private var navigatedAway = false

    init {
        submit()
    }

    fun uiState(): StateFlow<SubmitAmendStandingOrderUiState> = state.asStateFlow()

    fun submit() {
        state.value = SubmitAmendStandingOrderUiState.Loading
        viewModelScope.launch {
            show(submitAmendStandingOrder.amendStandingOrder(transactionId))
        }
    }

    /** A retry after a lost connection is a new request, under a new transaction id. */
    fun retry() {
        transactionId = CryptoUtils.generateUuid()
        submit()
    }

    private fun show(result: DataState<PaymentResult>) {
        state.value = when (result) {
            is DataState.Success -> toState(result.data)
            is DataState.Error -> SubmitAmendStandingOrderUiState.Failed(result.code)
            else -> SubmitAmendStandingOrderUiState.Failed(null)
        }
    }

    private fun toState(result: PaymentResult): SubmitAmendStandingOrderUiState = when (result.result) {
        PaymentsAndTransfersResult.Success -> SubmitAmendStandingOrderUiState.Completed
        PaymentsAndTransfersResult.SoftReject -> SubmitAmendStandingOrderUiState.SoftRejected(result.message)
        PaymentsAndTransfersResult.HardReject -> SubmitAmendStandingOrderUiState.HardRejected(result.message)
        PaymentsAndTransfersResult.TerminateTransaction -> SubmitAmendStandingOrderUiState.PaymentError
        else -> SubmitAmendStandingOrderUiState.Failed(result.errorMessageCode)
    }

    /** Goes on to the success screen once, however often the completed state is composed. */
    fun navigateAway() {
        if (navigatedAway) return
        navigatedAway = true
        navigator.navigateToNative(R.id.amendStandingOrderSuccessScreen)
    }

    /** Soft reject: the customer goes ahead with the amendment. */
    fun softRejectPrimary() = answerSoftReject(continueAmend = true)

    /** Soft reject: the customer stops, and the standing order stays as it was. */
    fun softRejectSecondary() = answerSoftReject(continueAmend = false)

    private fun answerSoftReject(continueAmend: Boolean) {
        state.value = SubmitAmendStandingOrderUiState.Loading
        viewModelScope.launch {
            val result = paymentScaRepository.softRejectAmendStandingOrder(transactionId, continueAmend)
            if (continueAmend) show(result) else dismiss()
        }
    }

    /** Back to the scheduled payments list. */
    fun dismiss() {
        navigator.popBackStackTo(R.id.scheduledPaymentsScreen, inclusive = false)
    }

    /** The call button's text may hold the number; otherwise the help line is dialled. */
    fun callPaymentError(buttonText: String) {
        navigator.dialNumber(buttonText.filter { it.isDigit() || it == ' ' }.trim().ifEmpty { PHONE_NUMBER })
    }

    fun contactUs() {
        navigator.navigateToNative(R.id.contactUsScreen)
    }

    fun openServiceStatus() {
        navigator.openUrl(SERVICE_STATUS_URL)
    }

    private companion object {
        const val SERVICE_STATUS_URL = "https://www.bank.example/ways-to-bank/service-status"
        const val PHONE_NUMBER = "0345 000 0000"
    }
}
