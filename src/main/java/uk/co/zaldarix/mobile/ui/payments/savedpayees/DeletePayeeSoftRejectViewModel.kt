/*
 * Drives the screen shown when deleting a saved payee gets a soft reject. It reads the payee type
 * and reject message from saved navigation arguments, publishes screen state through a StateFlow,
 * and turns user actions into navigation, analytics events or payee commands. Accepting sends the
 * Next command and maps the outcome to Error, HardReject or Success; cancelling sends Cancel. The
 * screen stays in Loading until showSoftReject is called. Dismiss, close and back all pop to the
 * saved payees screen, which stays on the stack.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.result.code
import app.result.data
import app.result.succeeded
import app.savedpayees.DeletePayeeSoftRejectDirections
import app.navigation2.Navigator2
import app.util2.Analytics
import app.util3.PhoneDialer
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.PayeeActionScaHandler
import payments2.SavedPayeeCommandUseCase
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The accept path reads the result of executePayeeCommand, while the cancel path ignores whatever
 * processPayeeCommand returns.
 */
class DeletePayeeSoftRejectViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val deletePayeeCancelSoftReject: SavedPayeeCommandUseCase,
    private val deletePayeeAcceptSoftReject: PayeeActionScaHandler,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * When this argument is missing, neither command is sent, and accepting ends in the M011
     * error. A value that matches no PayeeType constant makes valueOf throw.
     */
    private val payeeType = savedStateHandle.get<String>("payeeType")
    private val softRejectErrorDescription = savedStateHandle.get<String>("softRejectErrorDescription")

    /**
     * Loading is the state until showSoftReject runs or a command finishes.
     */
    private val uiState = MutableStateFlow<ViewState>(ViewState.Loading)

    private val uiStateFlow = uiState.asStateFlow()

    fun getStateFlow(): StateFlow<ViewState> = uiStateFlow

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun callPhoneNumber(phoneNo: String) {
        PhoneDialer.callNumber(context, phoneNo, analyticsHelper)
    }

    fun showSoftReject() {
        uiState.value = ViewState.LoadInitialScreen(softRejectErrorDescription)
        trackDeletePayeeEvent("softreject")
    }

    fun onDismissClicked() {
        navigateBackToSavedPayees()
    }

    fun onCloseClicked() {
        navigateBackToSavedPayees()
    }

    fun onBackPressed() {
        navigateBackToSavedPayees()
    }

    fun onAcceptClicked() {
        acceptSoftReject()
    }

    //DeletePayeeSuccess screen
    fun navigateToSuccess() {
        navigator.navigateToNativeDirections(DeletePayeeSoftRejectDirections.toDeletePayeeSuccessFragment())
    }

    fun navigateBackToSavedPayees() {
        navigator.popBackStackTo(R.id.savedPayeesFragment, inclusive = false)
    }

    fun acceptSoftReject() {
        uiState.value = ViewState.Loading
        viewModelScope.launch {
            // A null payeeType leaves result null. Its code is then null and succeeded is not
            // true, so control reaches the final M011 branch.
            val result = payeeType?.let {
                deletePayeeAcceptSoftReject.executePayeeCommand(SavedPayeeDetailsViewModel.PayeeType.valueOf(it), BusinessProcessCommand.Next)
            }
            val resultErrorCode = result?.code()
            // A cancelled challenge goes straight back to the saved payees screen, with no error
            // state and no analytics.
            if (resultErrorCode == "challenge_cancelled") {
                navigateBackToSavedPayees()
            } else if (resultErrorCode == "M009") {
                uiState.value = ViewState.Error("M009")
                trackNoInternetError()
            } else if (result?.succeeded == true) {
                // data() may be null here; handlePaymentResult then takes its else branch and
                // shows M011.
                handlePaymentResult(result.data())
            } else {
                uiState.value = ViewState.Error("M011")
                trackTechnicalError()
            }
        }
    }

    fun onAcceptConfirmed() {
        acceptSoftReject()
    }

    fun cancelSoftReject() {
        uiState.value = ViewState.Loading
        viewModelScope.launch {
            payeeType?.let {
                deletePayeeCancelSoftReject.processPayeeCommand(
                    SavedPayeeDetailsViewModel.PayeeType.valueOf(it),
                    BusinessProcessCommand.Cancel
                )
            }
        }
    }

    private fun handlePaymentResult(paymentResult: PaymentResult?) {
        // A null paymentResult matches neither named case, so the Success branch can only see a
        // non-null value.
        when (paymentResult?.result) {
            PaymentsAndTransfersResult.Success -> {
                uiState.value = ViewState.Success(paymentResult, BusinessProcessCommand.Next)
            }
            PaymentsAndTransfersResult.HardReject -> {
                // The message may be null; the state carries it as is.
                uiState.value = ViewState.HardReject(paymentResult.message)
                trackDeletePayeeEvent("hardreject")
            }
            else -> {
                uiState.value = ViewState.Error("M011")
                trackTechnicalError()
            }
        }
    }

    fun confirmCancelAndExit() {
        // The command runs in a launched coroutine and is not awaited, so the pop happens at once
        // while the state is still Loading.
        cancelSoftReject()
        navigator.popBackStackTo(R.id.savedPayeesFragment, inclusive = false)
    }

    fun trackTechnicalError() {
        analyticsHelper.trackError(
            stateName = "payments:savedpayees:deletepayee:error",
            errorCategory = "system",
            errorCode = "M002",
            errorText = "there was a problem",
            errorDescription = "payee not deleted due to technical error"
        )
    }

    fun trackNoInternetError() {
        analyticsHelper.trackError(
            stateName = "payments:savedpayees:deletepayee:error",
            errorCategory = "system",
            errorCode = "M009",
            errorText = "no internet connection we couldn’t connect to the internet please check your data settings and try again",
            errorDescription = "no internet connection"
        )
    }

    /**
     * The suffix is appended to a fixed prefix, so "hardreject" gives
     * "payments:savedpayees:deletepayee:hardreject".
     */
    private fun trackDeletePayeeEvent(stateSuffix: String) {
        Analytics.trackEvent(
            analyticsHelper,
            "payments:savedpayees:deletepayee:$stateSuffix"
        )
    }

    sealed class ViewState {
        data object Loading : ViewState()
        data class LoadInitialScreen(val errorMsg : String?) : ViewState()
        data class Success(val paymentResult: PaymentResult, val action: BusinessProcessCommand) : ViewState()
        /**
         * M011 is the default code. It is the one shown for any failure other than no connection.
         */
        data class Error(val code: String = "M011") : ViewState()
        data class HardReject(val hardRejectMsg: String?) : ViewState()
    }
}
