/*
 * Drives a screen that checks for active and expired secure messages and lets the user clear the
 * expired ones. All screen state lives in one MutableStateFlow, exposed read-only as uiStateFlow,
 * and every action changes it with update and copy, so fields an action does not name keep their
 * values. The check reads the message counts first, then navigates away, loads the expired list or
 * shows an empty list. Clearing shows a confirmation dialog before the acknowledge call runs, and
 * any non-success result opens the error screen.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.error.ErrorMessageModel
import model.ExpiredMessage
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import secure.messages.ExpiredRequestsFetcher
import secure.messages.SecureAuthManageUseCase
import secure.messages.SecureMessageCountsFetcher
import javax.inject.Inject

class CheckForNewAndExpiredMessagesViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getMessageCounts: SecureMessageCountsFetcher,
    private val getExpiredMessages: ExpiredRequestsFetcher,
    private val acknowledgeExpiredMessages: SecureAuthManageUseCase
) : ViewModel() {
    data class UiState(
        val isLoading: Boolean = false,
        val expiredMessages: List<ExpiredMessage> = emptyList(),
        val messageModel: MessageModel? = null,
        val errorMessageModel: ErrorMessageModel? = null,
    )

    private val mutableUiState = MutableStateFlow(UiState())

    // Message counts are checked once the state starts being collected
    val uiStateFlow: StateFlow<UiState> =
        mutableUiState
            .onStart {
                checkForNewMessages()
            }
            .stateInWithInitial(viewModelScope, UiState())

    fun checkForNewMessages() = viewModelScope.launch {
        mutableUiState.update {
            it.copy(isLoading = true)
        }
        // Every result other than DataState.Success goes to the error branch.
        when(val messageCountResponse = getMessageCounts.getCounts()) {
            is DataState.Success -> {
                when {
                    // Active messages take precedence: if both counts are positive, for example
                    // active 1 and expired 3, the user goes to the verify screen and expired
                    // messages are not loaded.
                    messageCountResponse.data.activeMessageCount > 0 -> {
                        mutableUiState.update {
                            it.copy(isLoading = false)
                        }
                        navigator.navigate(
                            CheckMessagesDirections.toVerifyPaymentScreen().actionId,
                            popCurrent = true
                        )
                    }
                    // isLoading is left true here, and loadExpiredMessages or
                    // navigateToErrorScreen sets it back to false.
                    messageCountResponse.data.expiredMessageCount > 0 -> {
                        loadExpiredMessages()
                    }
                    else -> {
                        mutableUiState.update {
                            it.copy(isLoading = false, expiredMessages = emptyList())
                        }
                    }
                }
            }
            else -> {
                navigateToErrorScreen(messageCountResponse.code)
            }
        }
    }

    fun loadExpiredMessages() = viewModelScope.launch {
        when(val expiredMessagesResponse = getExpiredMessages.getExpiredRequests()) {
            is DataState.Success -> {
                // A null list from the response becomes an empty list, so the screen gets an empty
                // expiredMessages list rather than a stale one.
                val expiredMessages = expiredMessagesResponse.data.expiredAuthenticationRequests?.map {
                    ExpiredMessage(it.messageTitle, it.messageBody, it.messageTag)
                } ?: emptyList()
                mutableUiState.update {
                    it.copy(isLoading = false, expiredMessages = expiredMessages)
                }
            }
            else -> {
                navigateToErrorScreen(expiredMessagesResponse.code)
            }
        }
    }

    /**
     * The dialog is cleared before the request starts, so the user cannot confirm it twice while
     * the call is running.
     */
    fun acknowledgeExpiredMessageAction() = viewModelScope.launch {
        mutableUiState.update {
            it.copy(isLoading = true, messageModel = null)
        }
        when (val acknowledgeResponse = acknowledgeExpiredMessages.performManageAction()) {
            is DataState.Success -> {
                mutableUiState.update {
                    // On success the expired list is emptied locally rather than fetched again.
                    it.copy(isLoading = false, expiredMessages = emptyList(), messageModel = null)
                }
            }
            else -> navigateToErrorScreen(acknowledgeResponse.code)
        }
    }

    /**
     * Only shows the confirmation dialog. Nothing is acknowledged until the user taps the primary
     * button, which runs acknowledgeExpiredMessageAction.
     */
    fun clearAllMessages() {
        mutableUiState.update {
            it.copy(
                messageModel = MessageModel(
                    body = "Are you sure you want to clear all messages?",
                    primaryButtonText = "Clear all messages",
                    primaryButtonAction = { acknowledgeExpiredMessageAction() },
                    secondaryButtonText = "Cancel",
                    secondaryButtonAction = { closeDialog() },
                    dismissDialog = { closeDialog() },
                    messageType = MessageType.ErrorType("Clear_all_messages", "user")
                )
            )
        }
    }

    private fun closeDialog() {
        mutableUiState.update {
            it.copy(messageModel = null)
        }
    }

    fun navigateToFraudHelpScreen() {
        navigator.navigateToNativeDirections(CheckMessagesDirections.toFraudHelpScreen())
    }

    fun navigateToErrorScreen(code: String?) {
        // Loading is reset before navigating because no other step clears it on a failed call, so
        // the screen would otherwise stay in its loading state.
        mutableUiState.update {
            it.copy(isLoading = false)
        }
        navigator.navigateToNativeDirections(CheckMessagesDirections.toSecureMessageErrorScreen(code))
    }
}
