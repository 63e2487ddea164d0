/*
 * Builds the error dialog model for secure-message failures and exposes it as UI state. Collecting
 * uiState triggers loadContent. For two error codes, loadContent fetches the next active auth
 * request and its content. It then asks the mapper for a dialog, wiring each dialog action to a
 * navigator call.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDialogMapper
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.navigation2.Navigator2
import secure.messages.NextActiveRequestFetcher
import secure.messages.SecureAuthTypeContentFetcher
import javax.inject.Inject

class SecureMessageErrorViewModel @Inject constructor(
    private val stateHandle: SavedStateHandle,
    private val secureMessageErrorMapper: ErrorDialogMapper,
    private val getNextActiveRequestAndAuthMethodsModel: NextActiveRequestFetcher,
    private val getSecureAuthMessage: SecureAuthTypeContentFetcher,
    private val navigator: Navigator2
) : ViewModel() {
    /**
     * Read from the saved navigation arguments. When it is absent it is null, which falls to the
     * else branch below, so no auth content is fetched.
     */
    private val errorCode: String? =
        stateHandle["errorCode"]

    private val isActiveAuthCount: Boolean? =
        stateHandle["isActiveAuthCount"]

    /**
     * Backing store for uiState, starting with no dialog model.
     */
    private val mutableUiState = MutableStateFlow(UiState())

    data class UiState(
        val errorMessageModel: ErrorMessageModel? = null
    ) {
        // Builds a new state holding only this value, since the class has just this one field.
        fun withErrorMessageModel(value: ErrorMessageModel?) = UiState(value)
    }

    /**
     * onStart runs loadContent on every fresh upstream collection. If subscribers are gone for
     * more than 5000 ms and one returns, the dialog is rebuilt. Until the first load finishes,
     * collectors see the empty UiState.
     */
    val uiState: StateFlow<UiState> = mutableUiState
        .onStart { loadContent() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), UiState())

    private suspend fun loadContent() {
        // Only these error codes show content for the next active auth request
        val secureAuthTypeContentManagedData = when (errorCode) {
            "M518", "M524" -> {
                // A null request or a null messageType gives null content, so no content fetch is
                // made.
                val nextActiveAuthType = getNextActiveRequestAndAuthMethodsModel.getNextActiveRequest()
                nextActiveAuthType?.messageType?.let {
                    getSecureAuthMessage.getContentManagedData(it)
                }
            }

            else -> null
        }
        // The mapper gets the content, possibly null, plus function references to call later, so
        // navigation happens only when the user acts on the dialog.
        mutableUiState.update { state ->
            state.withErrorMessageModel(
                secureMessageErrorMapper.buildErrorDialog(
                    errorCode = stateHandle["errorCode"],
                    channelLockDuration = stateHandle["channelLockDuration"],
                    secureMessage = secureAuthTypeContentManagedData,
                    externalUrlAction = ::externalUrlAction,
                    phoneAction = ::phoneAction,
                    restartAction = ::restartAction,
                    navigateToIBRegistration = ::navigateToIBRegistration,
                    reEnrolAction = {
                        navigator.navigateToDeepLink("welcomeScreen")
                    },
                    closeAction = ::closeMessage
                )
            )
        }
    }

    private fun restartAction() {
        navigator.navigateHome(false)
    }

    private fun externalUrlAction(url: String) {
        // Uri.parse does not validate its input, so any string yields a Uri here.
        navigator.openExternalUrl(Uri.parse(url))
    }

    private fun phoneAction(phoneNumber: String) {
        navigator.dialNumber(phoneNumber)
    }

    private fun navigateToIBRegistration() {
        navigator.openExternalUrl(
            Uri.parse("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration/SelectAccountType")
        )
    }

    /**
     * Passed as closeAction and leaves the state untouched, so the dialog model stays set.
     */
    private fun closeMessage() {
        // Intentionally empty
    }
}
