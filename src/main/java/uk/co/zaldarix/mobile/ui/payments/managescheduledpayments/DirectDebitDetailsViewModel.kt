/*
 * Loads the details of one direct debit and exposes them as a UiState flow that moves from Loading
 * to Success or Error. The account index and payment id come from saved navigation arguments.
 * Loading starts on construction and runs again whenever loadDetails is called. On success, the
 * payee name is trimmed and the details are mapped into a list. The cancel confirmation dialog
 * lives inside the Success state as a message model, so it can only appear once data has loaded.
 * Confirming the dialog clears it and navigates to the cancel flow with the same ids.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.message.ui.MessageModel
import app.message.ui.MessageType
import app.navigation2.Navigator2
import app.payments.mapper.DirectDebitDetailsMapper
import app.result.code
import app.result.data
import app.result.succeeded
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.ScheduledPaymentDetails
import payments2.DirectDebitDetailsFetcher
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class DirectDebitDetailsViewModel @Inject constructor(@ApplicationContext private val appContext: Context,
                                  private val getDirectDebitDetails: DirectDebitDetailsFetcher,
                                  private val directDebitDetailsMapper: DirectDebitDetailsMapper,
                                  private val navigator: Navigator2,
                                  state: SavedStateHandle
) : BaseViewModel() {

    /**
     * If either key is missing its value is null, which sends loadDetails straight to Error and
     * makes navigateToScheduledPayment do nothing.
     */
    private val accountIndex: Int? = state["accountIndex"]
    private val paymentId: String? = state["paymentId"]

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        loadDetails()
    }

    fun loadDetails() {
        // Resetting to Loading first means a retry from an Error state shows progress before the
        // fetch returns.
        mutableState.value = UiState.Loading

        if (accountIndex != null && paymentId != null) {
            viewModelScope.launch {
                val result = getDirectDebitDetails
                    .fetchDirectDebitDetails(accountIndex, paymentId)

                if (result.succeeded) {
                    // A successful result with null data sets no new state, so the screen stays on
                    // Loading.
                    result.data?.let { directDebitDetails ->
                        mutableState.value = UiState.Success(
                            (directDebitDetails.name ?: "").trim(),
                            directDebitDetailsMapper(directDebitDetails)
                        )
                    }
                } else {
                    // Uses the same default code as Error when the failed result carries no code
                    // of its own.
                    mutableState.value = UiState.Error(code = result.code ?: "M011")
                }
            }
        } else {
            mutableState.value = UiState.Error()
        }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    private fun dismissDialog() {
        // Only a Success state can hold a dialog, so other states pass through unchanged.
        mutableState.update { if (it is UiState.Success) it.copy(messageModel = null) else it }
    }

    fun navigateToScheduledPayment(payeeName: String) {
        // Clearing the dialog first means the retained state no longer carries it if this screen
        // is returned to.
        dismissDialog()

        if (accountIndex != null && paymentId != null) {
            navigator.navigateToDirections(
                DirectDebitDetailsFragmentDirections.actionToCancelScheduledPayment(
                    PaymentType.DIRECT_DEBIT,
                    accountIndex,
                    paymentId,
                    payeeName),
            )
        }
    }

    fun showCancelDialog() {
        // Does nothing unless details have loaded. The title includes the payee name, and both the
        // secondary button and dismissing close the dialog without navigating.
        mutableState.update {
            when (it) {
                is UiState.Success -> it.copy(
                    messageModel = MessageModel(
                        title = appContext.getString(
                            R.string.direct_debit_cancel_dialog_title,
                            it.payeeName
                        ),
                        body = appContext.getString(R.string.direct_debit_cancel_dialog_body),
                        primaryButtonText = appContext.getString(R.string.direct_debit_cancel_dialog_primary_button_label),
                        primaryButtonAction = { navigateToScheduledPayment(it.payeeName) },
                        secondaryButtonText = appContext.getString(R.string.direct_debit_cancel_dialog_secondary_button_label),
                        secondaryButtonAction = ::dismissDialog,
                        dismissDialog = ::dismissDialog,
                        messageType = MessageType.Information
                    )
                )
                else -> it
            }
        }
    }

    fun openHelp() {
        navigator.navigateToDirections(
            DirectDebitDetailsFragmentDirections.actionToDirectDebitHelp()
        )
    }

    fun navigateBack() {
        navigator.popBackStack()
    }

    sealed class UiState {
        data object Loading : UiState()
        data class Success(
            val payeeName: String,
            val scheduledPaymentDetails: List<ScheduledPaymentDetails>,
            val messageModel: MessageModel? = null
        ) : UiState()

        data class Error(val code: String = "M011") : UiState()
    }

}
