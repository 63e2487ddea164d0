package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.PayeeScaUseCase
import payments2.RegularPayeeFetcher
import payments2.SinglePayeeFetcher
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Shows one saved payee (a single payee or a regular mandate) and deletes it. The payee is named
 * by the navigation arguments accountIndex, payeeId and payeeType ("Single" or "Regular"); the
 * delete may be challenged (SCA) and may end in a soft reject, which has its own screen.
 */
class SavedPayeeDetailsViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getSinglePayee: SinglePayeeFetcher,
    private val getRegularPayee: RegularPayeeFetcher,
    private val deletePayee: PayeeScaUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /** The two kinds of saved payee; the names travel as navigation arguments. */
    enum class PayeeType { Single, Regular }

    private val accountIndex = savedStateHandle.get<Int>("accountIndex") ?: 0
    private val payeeId = savedStateHandle.get<String>("payeeId")
    private val payeeType = savedStateHandle.get<String>("payeeType")
        ?.let { name -> PayeeType.values().firstOrNull { it.name == name } }
        ?: PayeeType.Single

    private val state = MutableStateFlow<ViewState>(ViewState.Loading)

    init {
        loadPayee()
    }

    fun viewState(): StateFlow<ViewState> = state.asStateFlow()

    /** The payee is fetched afresh on every call; forceRefresh is kept for the callers' reloads. */
    fun loadPayee(forceRefresh: Boolean = false) {
        val id = payeeId ?: run {
            state.value = ViewState.Error(errorCode = "M011", isRecoverable = false)
            return
        }
        state.value = ViewState.Loading
        viewModelScope.launch {
            state.value = when (payeeType) {
                PayeeType.Regular -> when (val result = getRegularPayee.fetchRegularPayee(accountIndex, id)) {
                    is DataState.Success -> loaded(
                        result.data.payeeName, result.data.accountNumber, result.data.sortCode,
                        result.data.reference, result.data.description
                    )
                    else -> ViewState.Error(result.code() ?: "M011", isRecoverable = false)
                }
                PayeeType.Single -> when (val result = getSinglePayee.fetchSinglePayee(accountIndex, id)) {
                    is DataState.Success -> loaded(
                        result.data.name, result.data.accountNumber, result.data.sortCode,
                        result.data.referenceNumber, result.data.description
                    )
                    else -> ViewState.Error(result.code() ?: "M011", isRecoverable = false)
                }
            }
        }
    }

    private fun loaded(
        name: String?, accountNumber: String?, sortCode: String?, reference: String?, description: String?
    ): ViewState.Loaded {
        val hasReference = !reference.isNullOrBlank()
        val hasDescription = !description.isNullOrBlank()
        return ViewState.Loaded(
            payeeName = name,
            payeeTypeVisible = payeeType == PayeeType.Regular,
            accountNumber = accountNumber,
            sortCode = sortCode,
            payeeReferenceVisible = hasReference,
            payeeReference = reference,
            payeeDescriptionVisible = hasDescription,
            payeeDescription = description,
            aboutPayeeTitleVisible = hasReference || hasDescription
        )
    }

    fun retryPaymentsLoad() = loadPayee(forceRefresh = true)

    fun onNoInternetRetry() = loadPayee(forceRefresh = true)

    /** Asks before deleting; only the primary button deletes. */
    fun requestDeleteConfirmation(
        title: String, message: String, primaryButtonText: String, secondaryButtonText: String
    ) {
        navigator.showMessage(
            ErrorMessage(
                isPopUp = true,
                type = DialogStyle.DialogAnimation.POP02,
                code = "delete payee confirm",
                category = "business",
                title = title,
                body = message,
                primaryButtonText = primaryButtonText,
                primaryButtonAction = { deleteSavedPayee() },
                secondaryButtonText = secondaryButtonText
            )
        )
    }

    private fun deleteSavedPayee() {
        val id = payeeId ?: return
        state.value = ViewState.Loading
        viewModelScope.launch {
            val result = deletePayee.requestPayeeSca(payeeType == PayeeType.Regular, accountIndex, id)
            state.value = when {
                // A cancelled challenge leaves the payee in place.
                result.code() == "challenge_cancelled" -> ViewState.Dismissed
                result.code() == "M009" -> ViewState.Error(errorCode = "M009", isRecoverable = false)
                result is DataState.Success -> handleDeleteResult(result.data)
                else -> ViewState.DeleteError(result.code())
            }
        }
    }

    private fun handleDeleteResult(paymentResult: PaymentResult): ViewState = when (paymentResult.result) {
        PaymentsAndTransfersResult.Success -> ViewState.Deleted
        PaymentsAndTransfersResult.SoftReject -> {
            navigator.navigateToNativeDirections(
                SavedPayeeDetailsFragmentDirections.actionSavedPayeeDetailsToDeletePayeeSoftReject(
                    payeeType.name, paymentResult.message
                )
            )
            ViewState.Loading
        }
        PaymentsAndTransfersResult.HardReject, PaymentsAndTransfersResult.TerminateTransaction -> {
            navigator.navigateToNativeDirections(
                SavedPayeeDetailsFragmentDirections.actionSavedPayeeDetailsToDeletePayeeError(
                    paymentResult.result == PaymentsAndTransfersResult.TerminateTransaction
                )
            )
            ViewState.Loading
        }
        else -> ViewState.DeleteError(paymentResult.message ?: paymentResult.errorMessageCode)
    }

    fun onDeleted() {
        navigator.navigateToNativeDirections(
            SavedPayeeDetailsFragmentDirections.actionSavedPayeeDetailsToDeletePayeeSuccess()
        )
    }

    /** After a cancelled challenge the details are shown again. */
    fun onDismissed() = loadPayee()

    fun onBackClicked() {
        navigator.popBackStack()
    }

    fun retry() {
        navigator.popBackStack()
    }

    /** The service status page's address is passed in from the string resources. */
    fun openServiceStatus(title: String) {
        navigator.openUrl(title)
    }

    sealed class ViewState {
        data object Loading : ViewState()
        data class Loaded(
            val payeeName: String?,
            val payeeTypeVisible: Boolean,
            val accountNumber: String?,
            val sortCode: String?,
            val payeeReferenceVisible: Boolean,
            val payeeReference: String?,
            val payeeDescriptionVisible: Boolean,
            val payeeDescription: String?,
            val aboutPayeeTitleVisible: Boolean
        ) : ViewState()
        data class Error(val errorCode: String?, val isRecoverable: Boolean) : ViewState()
        data class DeleteError(val errorCode: String?) : ViewState()
        data object PaymentsUnavailable : ViewState()
        data object Reload : ViewState()
        data object Deleted : ViewState()
        data object Dismissed : ViewState()
    }
}
