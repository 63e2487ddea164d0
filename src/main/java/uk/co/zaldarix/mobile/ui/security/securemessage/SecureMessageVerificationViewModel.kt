/*
 * Builds the result screen shown after a user acts on a secure message. On first collection of the
 * UI state, it fetches the next active request and looks up managed content for that request's
 * message type. It then fills the title, body, icon and analytics fields according to the action
 * stored in the saved state. A missing request, message type, content or action sends the screen
 * to a full-screen technical error instead. All state passes through one MutableStateFlow, which
 * is exposed as a StateFlow that also triggers the fetch.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.sellara.FullScreenMessageFactory
import app.ui.error.ErrorMessageModel
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import secure.messages.NextActiveRequestFetcher
import secure.messages.SecureAuthTypeContentFetcher
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SecureMessageVerificationViewModel @Inject constructor(
    private val getSecureAuthMessage: SecureAuthTypeContentFetcher,
    private val getNextActiveRequestAndAuthMethodsModel: NextActiveRequestFetcher,
    private val navigator: Navigator2,
    private val savedStateHandle: SavedStateHandle,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory
) : BaseViewModel() {

    /**
     * Defaults describe a neutral information screen with empty text, and errorMessageModel stays
     * null until showErrorState sets it, so a non-null value marks the error view.
     */
    data class UiState(
        val title: String = "",
        val body: String = "",
        val secureMessageIcon: Int = R.drawable.ic_information_info,
        val secureMessageIconDescription: Int = R.string.info_layout_icon_content_des,
        val analyticState: String = "",
        val analyticScreen: String = "",
        val errorMessageModel: ErrorMessageModel? = null
    )

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * The fetch is tied to collection through onStart rather than to construction, so nothing is
     * requested until the screen collects uiStateFlow.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiState
        .onStart { launchVerification() }
        .stateInWithInitial(viewModelScope, UiState())

    /**
     * This sets only the error model and keeps the other fields. The service availability action
     * opens the service status page, and the primary action navigates home.
     */
    private fun showErrorState() {
        mutableUiState.update {
            it.copy(
                errorMessageModel = technicalFullScreenErrorMapper.createFullScreenMessage(
                    primaryAction = { navigator.navigateHome(false) },
                    serviceAvailabilityAction = { navigator.openUrl("https://www.bank.example/ways-to-bank/service-status") }
                )
            )
        }
    }

    /**
     * Each early exit sets the error state and returns, so the branches below can treat payload,
     * messageType and messageTypeContent as non-null.
     */
    private fun launchVerification() = viewModelScope.launch {
        val payload = getNextActiveRequestAndAuthMethodsModel.getNextActiveRequest()
        if (payload == null) {
            showErrorState()
            return@launch
        }

        val messageType = payload.messageType
        // The content lookup is skipped when the type is null, which leaves messageTypeContent
        // null so the check below fails on either condition.
        val messageTypeContent = if (messageType != null) {
            getSecureAuthMessage.getContentManagedData(messageType)
        } else {
            null
        }
        if (messageType == null || messageTypeContent == null) {
            showErrorState()
            return@launch
        }

        // The action is read from the saved-state key "SecureMessageAction", and an absent key
        // yields null, which takes the error branch.
        when (savedStateHandle.get<SecureMessageUserAction>("SecureMessageAction")) {
            SecureMessageUserAction.CONFIRM_PAYMENT -> {
                mutableUiState.update {
                    // The body joins the approved text and the request's message body with
                    // ":<br>", so "Approved" and "Sent 10" give "Approved:<br>Sent 10".
                    it.copy(
                        title = messageTypeContent.approvedHeading.orEmpty(),
                        body = "${messageTypeContent.approvedBody}:<br>${payload.messageBody}",
                        secureMessageIcon = R.drawable.ic_information_success,
                        secureMessageIconDescription = R.string.success_layout_icon_content_des,
                        analyticState = messageType,
                        analyticScreen = "success"
                    )
                }
            }

            // Unlike the other two actions, this body uses only the managed content text and
            // leaves out the request's message body.
            SecureMessageUserAction.REJECT_PAYMENT -> {
                mutableUiState.update {
                    it.copy(
                        title = messageTypeContent.notMeBlockedHeading.orEmpty(),
                        body = messageTypeContent.notMeBlockedBody.toString(),
                        secureMessageIcon = R.drawable.ic_information_error,
                        secureMessageIconDescription = R.string.error_layout_icon_content_des,
                        analyticState = messageType,
                        analyticScreen = "fail"
                    )
                }
            }

            // The icon and its description are not set here, so they keep their current values,
            // which are the information defaults unless set earlier.
            SecureMessageUserAction.CANCEL_PAYMENT -> {
                mutableUiState.update {
                    it.copy(
                        title = messageTypeContent.cancelledHeading.orEmpty(),
                        body = "${messageTypeContent.cancelledBody}:<br>${payload.messageBody}",
                        analyticState = messageType,
                        analyticScreen = "cancel"
                    )
                }
            }

            null -> showErrorState()
        }
    }

    fun noop() {
        /*
         *noop
         * */
    }
}
