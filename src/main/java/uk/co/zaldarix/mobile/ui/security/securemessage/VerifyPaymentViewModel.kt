/*
 * Drives a payment verification screen for secure messages. On creation it loads the next active
 * request and its auth methods, then either routes to an error screen or fills one UiState flow
 * with the message text and button labels. The cancel and not-me actions show a confirmation
 * dialog when the held request asks for one, using content fetched by message type. Otherwise they
 * submit a user action straight away. A submission reads the current request id and navigates to a
 * verification screen on success or to an error screen on an error result, while dialog visibility
 * lives in UiState.messageModel.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import secure.messages.ActiveRequestAuthMethodsFetcher
import secure.messages.NextActiveRequestFetcher
import secure.messages.SecureAuthTypeContentFetcher
import secure.messages.SecureMessageResponseSubmitter
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsResponseModel
import uk.co.zaldarix.mobile.bag.utility.models.SecureAuthTypeContentManagedData
import javax.inject.Inject

/**
 * getNextActiveRequestAndAuthMethodsModel is queried afresh in onCancelPressed, onNotMeClicked and
 * submitUserAction, so those actions work on whatever request it holds at that moment rather than
 * on data captured in init.
 */
internal class VerifyPaymentViewModel @Inject constructor(
    val navigator: Navigator2,
    val getNextActiveRequestAndAuthMethods: ActiveRequestAuthMethodsFetcher,
    val rejectSecureMessage: SecureMessageResponseSubmitter,
    val getNextActiveRequestAndAuthMethodsModel: NextActiveRequestFetcher,
    private val getSecureAuthMessage: SecureAuthTypeContentFetcher
) : ViewModel() {

    /**
     * All changes go through update, which copies from the latest value, so the init coroutine,
     * dialog builders and submissions never overwrite each other's fields with stale copies.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * A non-null messageModel means a dialog should be shown; the text fields stay at their
     * defaults until a usable response arrives.
     */
    data class UiState(
        val title: String = "",
        val description: String? = null,
        val primaryText: String? = null,
        val secondaryText: String? = null,
        val showCancel: Boolean = false,
        val showLoader: Boolean = false,
        val messageModel: MessageModel? = null,
        val analyticState: String? = null,
        val tertiaryText: String? = null
    )

    init {
        viewModelScope.launch {
            // The loader is switched off before branching, so every outcome, including the
            // navigation paths, leaves it off.
            uiState.update { uiState -> uiState.copy(showLoader = true) }
            val result = getNextActiveRequestAndAuthMethods.fetchActiveRequestAuthMethods()
            uiState.update { uiState -> uiState.copy(showLoader = false) }

            if (result is DataState.Success) {
                // The data is one of three cases: a channel lock goes to the M511 error screen
                // carrying the lock duration, a request response fills the screen, and any other
                // type goes to the error screen with no code.
                when (val data = result.data) {
                    is ChannelLockDurationModel -> {
                        // Channel is locked: show the error screen with the lock duration
                        val directions = SecureMessageFragmentDirections
                            .toErrorScreen("M511")
                            .setChannelLockDuration(data.channelLockDuration)
                            .setIsActiveAuthCount(false)
                        navigator.navigateToNativeDirections(directions, true)
                    }
                    is GetNextActiveRequestAndAuthMethodsResponseModel -> {
                        // Only a missing header is treated as unusable; a null body or button text
                        // is copied into the state as it is.
                        when (val messageHeader = data.messageHeader) {
                            null -> navigateToErrorScreenFromCode(null)
                            else -> {
                                uiState.update { uiState ->
                                    uiState.copy(
                                        title = messageHeader,
                                        description = data.messageBody,
                                        primaryText = data.approveButtonText,
                                        secondaryText = data.rejectButtonText,
                                        showCancel = data.showCancelButton,
                                        showLoader = false,
                                        analyticState = data.messageType,
                                        tertiaryText = data.cancelButtonText
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        navigateToErrorScreenFromCode(null)
                    }
                }
            } else {
                // Any non-success result lands here, and its code is handed to the error screen,
                // which also accepts null.
                navigateToErrorScreenFromCode(errorCode = result.code)
            }
        }
    }

    /**
     * The dialog appears only when the held request exists and its showRejectionConfirmation flag
     * is true. A null request or a false flag submits CancelChangedMyMind at once. A null
     * messageType skips the content fetch and opens the dialog with a null heading and body.
     */
    fun onCancelPressed() {
        val messageModel = getNextActiveRequestAndAuthMethodsModel.getNextActiveRequest()
        if (messageModel?.showRejectionConfirmation == true) {
            viewModelScope.launch {
                val cancelMessage = messageModel.messageType?.let { messageType ->
                    getSecureAuthMessage.getContentManagedData(messageType)
                }

                showConfirmCancelDialog(cancelMessage)
            }
        } else {
            submitUserAction(SecureMessageUserAction.CancelChangedMyMind)
        }
    }

    /**
     * This is the confirm-cancel dialog's primary action, so confirming sends the same action as
     * the direct path in onCancelPressed.
     */
    fun onCancelChangedMyMind() {
        submitUserAction(SecureMessageUserAction.CancelChangedMyMind)
    }

    fun navigateToPassNumber() {
        val directions = SecureMessageFragmentDirections.toPassnumberFragment()
        navigator.navigateToNativeDirections(directions)
    }

    /**
     * Mirrors onCancelPressed, with No as the action submitted directly or after confirmation.
     */
    fun onNotMeClicked() {
        val messageModel = getNextActiveRequestAndAuthMethodsModel.getNextActiveRequest()
        if (messageModel?.showRejectionConfirmation == true) {
            viewModelScope.launch {
                val secureMessage = messageModel.messageType?.let { messageType ->
                    getSecureAuthMessage.getContentManagedData(messageType)
                }

                showConfirmNotMeDialog(secureMessage)
            }
        } else {
            submitUserAction(SecureMessageUserAction.No)
        }
    }

    /**
     * The HTML body is flattened to plain text in compact mode, and a missing body becomes an
     * empty string, unlike the cancel dialog, which passes its body through unconverted and
     * possibly null. Continue submits No, while Cancel and dismissing only clear the dialog.
     */
    private fun showConfirmNotMeDialog(secureMessage: SecureAuthTypeContentManagedData?) {
        val body = secureMessage?.confirmNotMeBody?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        } ?: ""

        uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = secureMessage?.confirmNotMeHeading,
                    body = body,
                    primaryButtonText = "Continue",
                    primaryButtonAction = {
                        submitUserAction(SecureMessageUserAction.No)
                    },
                    secondaryButtonText = "Cancel",
                    secondaryButtonAction = {
                        closeDialog()
                    },
                    dismissDialog = {
                        closeDialog()
                    },
                    messageType = MessageType2.ErrorType("M516", "user")
                )
            )
        }
    }

    /**
     * The primary button routes through onCancelChangedMyMind; Go back and dismissal leave the
     * request untouched.
     */
    private fun showConfirmCancelDialog(secureMessage: SecureAuthTypeContentManagedData?) {
        uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = secureMessage?.confirmCancelHeading,
                    body = secureMessage?.confirmCancelBody,
                    primaryButtonText = "Cancel payment",
                    primaryButtonAction = {
                        onCancelChangedMyMind()
                    },
                    secondaryButtonText = "Go back",
                    secondaryButtonAction = {
                        closeDialog()
                    },
                    dismissDialog = {
                        closeDialog()
                    },
                    messageType = MessageType2.ErrorType("M516", "user")
                )
            )
        }
    }

    /**
     * The loader is set here and not cleared in this method, because both handled branches
     * navigate away. In the code shown this is called only with CancelChangedMyMind or No.
     */
    private fun submitUserAction(secureMessageUserAction: SecureMessageUserAction) {
        viewModelScope.launch {
            uiState.update { uiState -> uiState.copy(showLoader = true) }
            // The request id is read again at submit time rather than captured at load; an empty
            // id is sent when no active request is held.
            val result = rejectSecureMessage.submitResponse(
                secureMessageUserAction,
                getNextActiveRequestAndAuthMethodsModel.getNextActiveRequest()?.requestId.orEmpty()
            )

            if (result is DataState.Success) {
                when (secureMessageUserAction) {
                    SecureMessageUserAction.CancelChangedMyMind -> {
                        // The fully qualified SecureMessageUserAction is this package's navigation
                        // argument type, distinct from the imported enum that was submitted.
                        navigator.navigateToNativeDirections(SecureMessageFragmentDirections.toVerificationScreen(uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageUserAction.CANCEL_PAYMENT))
                    }
                    else -> {
                        // Every action other than CancelChangedMyMind, which here means No, leads
                        // to the reject-payment verification screen.
                        navigator.navigateToNativeDirections(SecureMessageFragmentDirections.toVerificationScreen(uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessageUserAction.REJECT_PAYMENT))
                    }
                }
            } else if (result is DataState.Error) {
                // Unlike the init error path, this sets the lock duration explicitly to 0 and
                // marks the error as not coming from an active auth count.
                val directions = SecureMessageFragmentDirections.toErrorScreen(result.code)
                    .setChannelLockDuration(0)
                    .setIsActiveAuthCount(false)
                navigator.navigateToNativeDirections(directions)
            }
        }
    }

    /**
     * Clears the loader before navigating, so returning to this screen does not show a stale
     * spinner.
     */
    private fun navigateToErrorScreenFromCode(errorCode: String?) {
        uiState.update { uiState -> uiState.copy(showLoader = false) }
        val directions = SecureMessageFragmentDirections.toErrorScreen(errorCode)
        navigator.navigateToNativeDirections(directions, true)
    }

    /**
     * This is the only place messageModel is reset to null, and every dialog button that does not
     * submit an action ends here.
     */
    private fun closeDialog() {
        uiState.update { it.copy(messageModel = null) }
    }
}
