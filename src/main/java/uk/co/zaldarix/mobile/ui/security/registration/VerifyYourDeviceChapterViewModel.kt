/*
 * Requests a one-time code during device verification and sends the user on according to the
 * outcome, with a loading flag as the only state. requestOtp runs in viewModelScope. It sets
 * isLoading, waits for the requester, clears the flag, and then navigates to the code-entry screen
 * on success or to an error screen otherwise.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import otp.OneTimeCodeRequester
import app.result.DataState
import javax.inject.Inject

class VerifyYourDeviceChapterViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val requestOTPUseCase: OneTimeCodeRequester,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    fun requestOtp() {
        viewModelScope.launch {

            _uiState.update { it.copy(isLoading = true) }

            // Every DataState other than Success falls to the else branch below, whatever its
            // kind.
            val result = requestOTPUseCase.requestOneTimeCode()

            // The flag is cleared before navigating, so it is false on both paths.
            _uiState.update { it.copy(isLoading = false) }

            when (result) {
                is DataState.Success -> {
                    navigator.navigateToDirections(
                        VerifyDeviceDirections.toEnrolmentOneTimeCode(false),
                    )
                }

                else -> {
                    navigator.navigateToDirections(
                        VerifyDeviceDirections.toErrorScreen(
                            "M011"
                        ),
                    )
                }
            }
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
    )
}
