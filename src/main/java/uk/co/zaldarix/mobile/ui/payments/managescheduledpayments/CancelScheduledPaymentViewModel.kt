package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.DataState
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments.sca.PaymentScaRepository
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType
import javax.inject.Inject

/**
 * Cancels the scheduled payment named by the navigation arguments paymentType, accountIndex,
 * paymentId and payeeName. The customer has already confirmed on the details screen, so the
 * request goes as soon as the screen opens; a soft reject on a standing order asks once more.
 */
class CancelScheduledPaymentViewModel @Inject constructor(
    private val paymentScaRepository: PaymentScaRepository,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data class Success(val headline: String, val infoText: String, val bulletPoints: List<String>) : UiState()
        data class Error(val code: String) : UiState()
        data class SoftReject(val message: String) : UiState()
        data class Failure(val message: String) : UiState()
        data class ContactRequired(val message: String) : UiState()
    }

    private val paymentType: PaymentType = savedStateHandle["paymentType"] ?: PaymentType.SINGLE
    private val accountIndex: Int = savedStateHandle["accountIndex"] ?: 0
    private val paymentId: String = savedStateHandle["paymentId"] ?: ""
    private val payeeName: String = savedStateHandle["payeeName"] ?: ""

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        confirm()
    }

    /** Sends the cancel request for the payment's type. */
    fun confirm() {
        mutableState.value = UiState.Loading
        viewModelScope.launch {
            show(
                when (paymentType) {
                    PaymentType.SINGLE -> paymentScaRepository.cancelSinglePayment(accountIndex, paymentId)
                    PaymentType.REGULAR -> paymentScaRepository.cancelRegularPayment(accountIndex, paymentId)
                    PaymentType.DIRECT_DEBIT -> paymentScaRepository.cancelDirectDebit(accountIndex, paymentId)
                }
            )
        }
    }

    private fun show(result: DataState<PaymentResult>) {
        mutableState.value = when (result) {
            is DataState.Success -> toState(result.data)
            is DataState.Error -> UiState.Error(result.code)
            else -> UiState.Error("M011")
        }
    }

    private fun toState(result: PaymentResult): UiState = when (result.result) {
        PaymentsAndTransfersResult.Success -> success()
        PaymentsAndTransfersResult.SoftReject -> UiState.SoftReject(result.message.orEmpty())
        PaymentsAndTransfersResult.HardReject -> UiState.Failure(result.message.orEmpty())
        PaymentsAndTransfersResult.TerminateTransaction -> UiState.ContactRequired(result.message.orEmpty())
        else -> UiState.Error(result.errorMessageCode ?: "M011")
    }

    private fun success(): UiState.Success {
        val what = when (paymentType) {
            PaymentType.SINGLE -> "payment"
            PaymentType.REGULAR -> "standing order"
            PaymentType.DIRECT_DEBIT -> "Direct Debit"
        }
        return UiState.Success(
            headline = "Your $what to $payeeName has been cancelled",
            infoText = "What happens next",
            bulletPoints = listOf(
                "No more payments will be made to $payeeName from this $what.",
                "It may take up to one working day to disappear from your scheduled payments.",
            ),
        )
    }

    /** Soft reject: go ahead with the cancellation. */
    fun primaryAction() = answerSoftReject(BusinessProcessCommand.Next)

    /** Soft reject: keep the standing order. */
    fun secondaryAction() = answerSoftReject(BusinessProcessCommand.Cancel)

    private fun answerSoftReject(command: BusinessProcessCommand) {
        mutableState.value = UiState.Loading
        viewModelScope.launch {
            val result = paymentScaRepository.softRejectCancelRegular(command)
            if (command == BusinessProcessCommand.Next) show(result) else onDoneButtonAction()
        }
    }

    /** Back to the scheduled payments list, which shows the list afresh. */
    fun onDoneButtonAction() {
        navigator.popBackStackTo(R.id.scheduledPaymentsScreen, inclusive = false)
    }

    fun goBack() {
        navigator.popBackStack()
    }

    fun checkStatus() {
        navigator.openUrl(SERVICE_STATUS_URL)
    }

    /** The call button's text may hold the number; otherwise the help line is dialled. */
    fun call(buttonText: String) {
        navigator.dialNumber(buttonText.filter { it.isDigit() || it == ' ' }.trim().ifEmpty { PHONE_NUMBER })
    }

    fun contactUs() {
        navigator.navigateToNative(R.id.contactUsScreen)
    }

    private companion object {
        const val SERVICE_STATUS_URL = "https://www.bank.example/ways-to-bank/service-status"
        const val PHONE_NUMBER = "0345 000 0000"
    }
}
