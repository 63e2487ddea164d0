/*
 * Requests a registration one-time code, then navigates onward or shows an error, keeping a
 * loading flag and an optional dialog model in UiState. requestOneTimeCodeAction launches the
 * request in viewModelScope and sets isLoading around it. It then branches on the result: success
 * goes to the code screen, and failures are sorted by their code. The "M419" path fills
 * messageModel, and either dialog action clears it again.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.registration.RegistrationOtcRequester
import app.result.DataState
import app.result.code
import javax.inject.Inject

class VerifyYourNumberChapterViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val requestOTC: RegistrationOtcRequester,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private fun dismissDialog() {
        _uiState.update { it.copy(messageModel = null) }
    }

    /**
     * Returns the launched Job so the caller can join or cancel the request.
     */
    fun requestOneTimeCodeAction(): Job {
        return viewModelScope.launch {

            _uiState.update { it.copy(isLoading = true) }

            val result = requestOTC.requestOtc()

            _uiState.update { it.copy(isLoading = false) }

            when (result) {
                is DataState.Success -> {
                    // Tells the next screen whether no resends are left
                    val remainingResends = result.data?.remainingResends
                    // The flag is true only when remainingResends is exactly 0. A null data or a
                    // null count gives false.
                    navigator.navigateToDirections(VerifyNumberDirections.toOtcScreen(
                        remainingResends == 0)
                    )
                }

                else -> {
                    // Failures are matched on result.code, and any code other than the two listed
                    // falls to the generic message.
                    when (result.code) {
                        "M419" -> showMaxResendsError()


                        "M430" -> navigator.navigateToDirections(
                            VerifyNumberDirections.toOtcErrorScreen(
                                "M430"
                            )
                        )


                        else -> {
                            navigator.showMessageByCode("M001")
                        }
                    }
                }
            }
        }
    }

    /**
     * The primary action clears messageModel before navigating with true, so the dialog does not
     * stay in state. dismissDialog clears it without navigating.
     */
    fun showMaxResendsError() = _uiState.update {
        it.copy(
            messageModel = MessageModel(
                title = "Please note we’ve now sent the one-time code a maximum number of times.",
                primaryButtonText = "Close and wait for code",
                primaryButtonAction = {
                    _uiState.update { state -> state.copy(messageModel = null) }
                    navigator.navigateToDirections(VerifyNumberDirections.toOtcScreen(true))
                },
                dismissDialog = ::dismissDialog,
                messageType = MessageType2.ErrorType("M419", "business")
            )
        )
    }

    /**
     * messageModel is set only by showMaxResendsError and cleared by either of that dialog's
     * actions.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
    )

}
