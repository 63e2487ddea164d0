/*
 * Builds the state for an authentication error screen. It reads an error code from the saved
 * navigation arguments and passes it, with four navigation callbacks, to the injected content
 * factory. The factory's model is stored once in a state flow for the UI to read. The callbacks
 * return to the login or selfie destination, restart at home, or open a service status page.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import co.uk.Nationwide.Mobile.R
import app.ui.error.ErrorMessageModel
import app.ui.error2.ErrorScreenContentFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ForgottenPassnumberAuthenticateErrorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    forgottenPassnumberAuthenticateErrorScreenMapper: ErrorScreenContentFactory,
) : BaseViewModel() {
    /**
     * A missing "errorCode" argument falls back to "M011", so the factory always receives a code.
     */
    private val errorCode: String = savedStateHandle.get<String>("errorCode") ?: "M011"

    /**
     * The callbacks are passed by position, so their order decides which action each factory slot
     * receives, and the state is never replaced after construction.
     */
    private val _uiState = MutableStateFlow(UiState(
        errorMessageModel = forgottenPassnumberAuthenticateErrorScreenMapper(
            errorCode,
            ::reStartAction,
            ::navigateToLoginScreen,
            ::tryAgainAction,
            ::serviceStatusAction,
        )
    ))

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private fun navigateToLoginScreen() {
        navigator.popBackStackTo(R.id.loginPassnumberFragment, inclusive = false)
    }

    private fun reStartAction() {
        navigator.navigateHome(true)
    }

    private fun serviceStatusAction() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    private fun tryAgainAction() {
        navigator.popBackStackTo(R.id.selfieFragment, inclusive = false)
    }

    data class UiState(
        val errorMessageModel: ErrorMessageModel
    )
}
