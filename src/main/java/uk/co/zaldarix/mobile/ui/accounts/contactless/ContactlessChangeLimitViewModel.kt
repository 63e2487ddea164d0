/*
 * Lets a user set a new contactless payment limit. It reads the default limit, tokenised card
 * number, decline threshold and contactless flag from the saved arguments, checks a typed amount
 * against the default limit, and sends it through the contactless control use case. Results come
 * out through three state flows: message holds the range warning, messageVisible says whether it
 * shows, and uiState holds the submission outcome. validateLimit either raises a warning or calls
 * submitLimit. submitLimit moves uiState to Idle and then to Success, Error or
 * NoInternetConnectionError, and retryLimit resends the amount kept in an error state. Failures
 * and button taps are also sent to the analytics tracker.
 */
package uk.co.zaldarix.mobile.ui.accounts.contactless

import app.account.ui.TransactionControlModel
import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import contactless.InvalidAmountRange
import contactless.PaymentLimitState
import contactless.ValidAmountRange
import app.usecases.SetContactlessControlUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import money.Amount
import money.of
import app.result.code
import app.result.data
import tracking.trackClick
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ContactlessChangeLimitViewModel @Inject constructor(
    private val setContactlessControl: SetContactlessControlUseCase,
    savedStateHandle: SavedStateHandle,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Outcome of the latest submission. Both error variants keep the code and the attempted limit
     * so retryLimit can resend the same amount.
     */
    sealed interface UiState {
        object Idle : UiState

        data class Success(val declineAll: Boolean) : UiState

        data class Error(val code: String, val newLimit: String?) : UiState

        data class NoInternetConnectionError(val code: String, val newLimit: String?) : UiState
    }

    private val _message: MutableStateFlow<PaymentLimitState?> = MutableStateFlow(null)
    val message: StateFlow<PaymentLimitState?>
        get() = _message

    private val _messageVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val messageVisible: StateFlow<Boolean>
        get() = _messageVisible

    /**
     * Arguments are read once at construction and any of them may be null. A missing default limit
     * makes both validators do nothing, and a missing tokenised PAN ends submission in an Error
     * with code M011.
     */
    private val defaultPaymentLimit =
        savedStateHandle.get<String>("defaultPaymentLimit")
    private val accountType = savedStateHandle.get<String>("accountType")
    private val investorType = savedStateHandle.get<InvestorType>("investorType")
    private val tokenisedPan = savedStateHandle.get<String>("tokenisedPAN")
    private val declineThreshold = savedStateHandle.get<String>("declineThreshold")
    /**
     * A missing flag counts as disabled, so submitLimit then sends declineAll as true.
     */
    private val contactlessEnabled =
        savedStateHandle.get<Boolean>("contactLessSettingEnabled") ?: false

    // ViewModel-managed limit updating flag
    private var limitUpdating = false

    fun isLimitUpdating(): Boolean = limitUpdating

    fun setLimitUpdating(updating: Boolean) {
        limitUpdating = updating
    }

    /**
     * True only for InvalidAmountRange, so a null message or ValidAmountRange gives false.
     */
    fun hasMessage(): Boolean {
        return _message.value is InvalidAmountRange
    }

    fun hasError(): Boolean {
        return _uiState.value is UiState.Error || _uiState.value is UiState.NoInternetConnectionError
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun validateLimit(newLimit: String?) {
        defaultPaymentLimit?.let { defaultLimit ->
            if (newLimit != null) {
                if (newLimit.toDouble() > defaultLimit.toDouble()) {
                    _message.value =
                        InvalidAmountRange(R.string.contactless_exceed_limit_message, defaultLimit)
                    _messageVisible.value = false
                } else {
                    submitLimit(newLimit)
                }
            }
        }
    }

    /**
     * Runs only when both the decline threshold and the default limit exist. With a default of
     * 100, empty, "0" or unparsable text clears and hides the message, and "50" clears it but sets
     * it visible. "100" sets ValidAmountRange and shows it, and "150" only sets it visible,
     * keeping whatever message was already stored.
     */
    fun validateDeclineThreshold(newLimit: String?) {
        declineThreshold?.let { _ ->
            defaultPaymentLimit?.let { defaultLimit ->
                if (newLimit.isNullOrEmpty() || (newLimit.toDoubleOrNull() ?: 0.0) == 0.0) {
                    _message.value = null
                    _messageVisible.value = false
                } else if (newLimit.toDouble() < defaultLimit.toDouble() && newLimit.toDouble() > 0.0) {
                    _message.value = null
                    _messageVisible.value = true
                } else if (newLimit.toDouble() > defaultLimit.toDouble()) {
                    _messageVisible.value = true
                } else {
                    _message.value = ValidAmountRange
                    _messageVisible.value = true
                }
            }
        }
    }

    /**
     * The FlexOne account type is checked before the investor type, and any investor type other
     * than SoleAccount, including null, is tracked as joint.
     */
    fun trackChangeLimitClick() {
        if (accountType == "FlexOne") {
            analyticsHelper.trackClick("accounts:card:flexoneaccount:contactless:changelimit")
        } else if (investorType == InvestorType.SoleAccount) {
            analyticsHelper.trackClick("accounts:card:soleaccount:contactless:changelimit")
        } else {
            analyticsHelper.trackClick("accounts:card:jointaccount:contactless:changelimit")
        }
    }

    /**
     * Resends the limit stored in the current error state, and does nothing when that limit is
     * null.
     */
    fun retryLimit() {
        viewModelScope.launch {
            when (val state = _uiState.value) {
                is UiState.Error -> state.newLimit?.let { submitLimit(it) }
                // Any state other than Error is expected to be a connection error here
                else -> (state as UiState.NoInternetConnectionError).newLimit?.let { submitLimit(it) }
            }
        }
    }

    /**
     * Both reporters send the same four error fields under one tracking state name, and only the
     * code and texts differ.
     */
    fun reportServerError() {
        val response = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M001",
            "dba.nbs_error_0.nbs_error_text" to "We\u2019re sorry. We\u2019re sorry, but we seem to be experiencing a technical problem. Please restart the app to try again or check our service availability page for more information",
            "dba.nbs_error_0.nbs_error_description" to "this is due to no API call failure, server down, unhandled exception"
        )
        analyticsHelper.trackState("communication:stoperror1:action", response)
    }

    fun reportNoInternet() {
        val response = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M009",
            "dba.nbs_error_0.nbs_error_text" to "we couldn't connect to the internet please check your data settings and try again",
            "dba.nbs_error_0.nbs_error_description" to "no internet connection"
        )
        analyticsHelper.trackState("communication:stoperror1:action", response)
    }

    /**
     * The amount is parsed before the coroutine starts, so bad text throws on the caller's thread.
     * A null tokenised PAN reports a server error and stops without calling the use case.
     */
    fun submitLimit(newLimit: String) {
        val newAmount = Amount.of(newLimit.toDouble())
        viewModelScope.launch {
            val pan = tokenisedPan
            if (pan == null) {
                reportServerError()
                _uiState.value = UiState.Error("M011", newLimit)
                return@launch
            }
            // StateFlow drops values equal to the current one. Passing through Idle lets a retry
            // that fails with the same code and limit still emit a new error.
            _uiState.value = UiState.Idle
            val dataState = setContactlessControl.updateContactlessControl(
                tpan = pan,
                declineAll = !contactlessEnabled,
                declineThreshold = newAmount
            )
            // M009 is checked before the data, so it always maps to the no-internet state. Any
            // other result without data becomes Error, with the code defaulting to M011.
            val code = dataState.code
            if (code == "M009") {
                reportNoInternet()
                _uiState.value =
                    UiState.NoInternetConnectionError(dataState.code ?: "M009", newLimit)
            } else if (dataState.data == null) {
                reportServerError()
                _uiState.value = UiState.Error(dataState.code ?: "M011", newLimit)
            } else {
                // Success carries the declineAll value returned in the result, not the value that
                // was sent.
                val controlModel = dataState.data as TransactionControlModel?
                if (controlModel != null) {
                    _uiState.value = UiState.Success(controlModel.declineAll)
                }
            }
        }
    }
}
