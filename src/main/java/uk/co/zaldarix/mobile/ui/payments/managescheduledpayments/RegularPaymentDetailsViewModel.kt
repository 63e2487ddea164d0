/*
 * Drives a regular payment details screen: on creation it reads an account index and payment id
 * from the saved state, fetches the payment, maps it into display rows and publishes the result
 * through one state flow. The account for that index is loaded afterwards and kept for the amend
 * flow. Cancel and amend actions rely on that loaded data, so they only act once loading has
 * stored the payment and account. The cancel dialog lives inside the Success state as its message
 * model.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import payment.ScheduledPaymentDetails
import app.payments.mapper.RegularPaymentDetailsMapper
import payments2.AmendStandingOrderUseCase
import payments2.RegularPaymentDetailsFetcher
import app.result.code
import app.result.data
import app.result.succeeded
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentLimitReason
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType
import app.usecases.AccountByIndexUseCase
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class RegularPaymentDetailsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val getRegularPaymentDetails: RegularPaymentDetailsFetcher,
    private val regularPaymentDetailsMapper: RegularPaymentDetailsMapper,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val initialiseAmendStandingOrder: AmendStandingOrderUseCase,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Either value is null if the navigation argument was not supplied; loadDetails then goes
     * straight to Error and cancel navigation is skipped.
     */
    private val accountIndex: Int? = state.get<Int>("accountIndex")
    private val paymentId: String? = state.get<String>("paymentId")

    private val stateFlow = MutableStateFlow<RegularPaymentDetailsViewState>(RegularPaymentDetailsViewState.Loading)
    val state: StateFlow<RegularPaymentDetailsViewState> = stateFlow.asStateFlow()

    /**
     * Set only by a successful fetch with data; onAmendClicked and refreshDetails read it
     * unguarded, so calling them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var regularPayment: RegularPaymentDetails
    /**
     * Set by loadAccount; onAmendClicked checks isInitialized before using it.
     */
    private lateinit var accountModel: AccountModel

    sealed class RegularPaymentDetailsViewState {
        data object Loading : RegularPaymentDetailsViewState()
        data object RbpZeroLimit : RegularPaymentDetailsViewState()
        /**
         * Defaults to the same fallback code loadDetails uses when a failed result carries no
         * code.
         */
        data class Error(val code: String = "M011") : RegularPaymentDetailsViewState()
        data class Success(
            val payeeName: String,
            val scheduledPaymentDetails: List<ScheduledPaymentDetails>,
            val messageModel: MessageModel? = null
        ) : RegularPaymentDetailsViewState()
    }

    init {
        loadDetails()
    }

    private fun dismissDialog() {
        // Only a Success state carries a dialog, so any other state is returned unchanged.
        stateFlow.update { currentState ->
            (currentState as? RegularPaymentDetailsViewState.Success)?.copy(messageModel = null) ?: currentState
        }
    }

    private fun buildSuccessState() {
        // Builds a fresh Success whose messageModel defaults to null, so rebuilding also closes
        // any open dialog.
        stateFlow.update {
            RegularPaymentDetailsViewState.Success(
                payeeName = regularPayment.name?.trim() ?: "",
                scheduledPaymentDetails = regularPaymentDetailsMapper(regularPayment)
            )
        }
    }

    fun loadDetails() {
        stateFlow.value = RegularPaymentDetailsViewState.Loading

        if (accountIndex != null && paymentId != null) {
            viewModelScope.launch {
                val result = getRegularPaymentDetails.fetchRegularPaymentDetails(accountIndex, paymentId)
                if (result.succeeded) {
                    // A successful result with null data leaves the state at Loading.
                    result.data?.let {
                        regularPayment = it
                        buildSuccessState()
                    }
                } else {
                    stateFlow.value = RegularPaymentDetailsViewState.Error(result.code ?: "M011")
                }

                // Runs whether the fetch succeeded or failed, after the payment state has been
                // set.
                loadAccount(accountIndex)
            }
        } else {
            stateFlow.value = RegularPaymentDetailsViewState.Error()
        }
    }

    suspend fun loadAccount(accountIndex: Int) {
        // Takes only the first emission of the account flow; null data replaces whatever state is
        // current, including Success, with the default Error.
        getAccountForIndex.getAccountByIndex(accountIndex)
            .first()
            .data
            ?.let {
                accountModel = it
            } ?: stateFlow.update { RegularPaymentDetailsViewState.Error() }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun navigateToCancelScheduledPayment(payeeName: String) {
        // Clears the dialog first so the Success state kept by this view model no longer carries
        // it when the screen is shown again.
        dismissDialog()
        // Without both ids there is nothing to pass to the cancel screen, so the call ends once
        // the dialog is closed.
        if (accountIndex != null && paymentId != null) {
            navigator.navigateTo(
                destinationId = R.id.action_regularPaymentDetailsScreen_to_cancelScheduledPaymentFragment,
                optionalArgs =
                    bundleOf(
                        "paymentType" to PaymentType.REGULAR,
                        "accountIndex" to accountIndex,
                        "paymentId" to paymentId,
                        "payeeName" to payeeName
                    )
            )
        }
    }

    fun showCancelDialog() {

        // Attaches the dialog only in Success, since the title needs the payee name; in Loading,
        // Error or RbpZeroLimit the call has no effect.
        stateFlow.update { currentState ->
            when (currentState) {
                is RegularPaymentDetailsViewState.Success -> {
                    currentState.copy(
                        messageModel =
                            MessageModel(
                                title = appContext.getString(R.string.standing_order_cancel_dialog_title, currentState.payeeName),
                                primaryButtonText = appContext.getString(R.string.standing_order_cancel_dialog_primary_button),
                                primaryButtonAction = { navigateToCancelScheduledPayment(currentState.payeeName) },
                                secondaryButtonText = appContext.getString(R.string.direct_debit_cancel_dialog_secondary_button_label),
                                secondaryButtonAction = ::dismissDialog,
                                dismissDialog = ::dismissDialog,
                                messageType = MessageType2.InformationType
                            )
                    )
                }

                else -> {
                    currentState
                }
            }
        }
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    // A blocked payee with a zero limit shows the zero-limit state instead of the amend flow.
    fun onAmendClicked() {
        val limitAndReason = regularPayment.limitAndReason
        val reason = limitAndReason?.reason
        // The limit must equal 0.0 exactly; a null limitAndReason or any other reason falls
        // through to the amend branch.
        if (limitAndReason?.limit == 0.0 && (reason == PaymentLimitReason.PayeeBlockedFromThisAccount || reason == PaymentLimitReason.PayeeBlocked)) {
            stateFlow.update { RegularPaymentDetailsViewState.RbpZeroLimit }
        } else if (::accountModel.isInitialized) {
            // Initialises the amend flow with both the account and the payment before the
            // navigation call.
            initialiseAmendStandingOrder.amendStandingOrder(accountModel, regularPayment)
            navigator.navigateTo(R.id.action_regularPaymentDetailsScreen_to_amendStandingOrderScreen)
        }
    }

    fun refreshDetails() {
        // Rebuilds the rows from the stored payment without refetching, which also clears any open
        // dialog.
        buildSuccessState()
    }
}
