package uk.co.zaldarix.mobile.ui.security.login

import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import app.result.DataState
import app.security.hybrid.BiometricLoginDataEncryptor
import app.security.hybrid.ForgottenPassnumberAvailabilityChecker
import app.security.hybrid.LoginDataEncryptor
import app.security.hybrid.LoginSuccessUseCase
import app.security.hybrid.LoginUseCase
import app.security.hybrid.PassnumberLoginOutcome
import app.security.hybrid.PassnumberLoginResolver
import app.support.FeatureFlagResolver
import app.util3.ErrorMessage
import app.auth3.WrappedKeys
import cms.bundles.FeatureFlag
import java.security.Signature
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.error.LoginErrorFactory
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.enums.ForgottenPassnumberAvailability
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * Log-in with the passnumber digits the login data asks for, or with biometrics where they are
 * set up. The state flow is named loginUiState because BaseViewModel already holds uiState.
 */
class LoginPassnumberViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val passnumberLoginResolver: PassnumberLoginResolver,
    private val loginDataEncryptor: LoginDataEncryptor,
    private val biometricLoginDataEncryptor: BiometricLoginDataEncryptor,
    private val login: LoginUseCase,
    private val loginSuccess: LoginSuccessUseCase,
    private val errorMessageMapper: LoginErrorFactory,
    private val forgottenPassnumberAvailability: ForgottenPassnumberAvailabilityChecker,
    private val getFlag: FeatureFlagResolver,
) : BaseViewModel() {

    data class UiState(
        val passnumberPositions: List<Char>? = null,
        val biometricsEnabled: Boolean? = null,
        val isLoading: Boolean = false,
        val errorState: ErrorState? = null,
        val showBottomNavigation: Boolean = false,
    )

    sealed class ErrorState {
        data class FullScreenError(val message: ErrorMessage) : ErrorState()
        data class PopupError(val message: ErrorMessage) : ErrorState()
        object GenericError : ErrorState()
    }

    private val mutableLoginUiState = MutableStateFlow(UiState())
    val loginUiState: StateFlow<UiState> = mutableLoginUiState.asStateFlow()

    init {
        loadLoginOptions()
    }

    /** Reads the positions and the biometric option from the saved login data. */
    private fun loadLoginOptions() {
        when (val result = passnumberLoginResolver.getLoginResult()) {
            is DataState.Success -> {
                val (outcome, biometricsAvailable) = result.data
                if (outcome == PassnumberLoginOutcome.Passnumber) {
                    mutableLoginUiState.value = UiState(
                        passnumberPositions = passnumberLoginResolver.getPassnumberPositions(),
                        biometricsEnabled = biometricsAvailable,
                    )
                } else {
                    // A blocked passnumber leaves the card reader as the way in.
                    navigator.navigateToNative(R.id.rcaChapterFragment)
                }
            }
            is DataState.Error -> showError(result.code, result.details)
            else -> mutableLoginUiState.update { it.copy(errorState = ErrorState.GenericError) }
        }
    }

    suspend fun submitPassnumber(passnumber: List<Int>) {
        when (val encrypted = loginDataEncryptor.encryptLoginPassnumber(passnumber)) {
            is DataState.Success -> logIn(encrypted.data, DigitalBankingLoginRoute.Passnumber)
            else -> mutableLoginUiState.update { it.copy(errorState = ErrorState.GenericError) }
        }
    }

    fun onBiometricCheckSuccess(signature: Signature) {
        viewModelScope.launch {
            when (val encrypted = biometricLoginDataEncryptor.encryptBiometricLoginData(signature)) {
                is DataState.Success -> logIn(encrypted.data, DigitalBankingLoginRoute.TouchID)
                else -> mutableLoginUiState.update { it.copy(errorState = ErrorState.GenericError) }
            }
        }
    }

    /** A failed or cancelled prompt leaves the passnumber entry on screen. */
    fun onBiometricCheckError(error: String) {
        mutableLoginUiState.update { it.copy(isLoading = false) }
    }

    private suspend fun logIn(encryptedBlocks: WrappedKeys, route: DigitalBankingLoginRoute) {
        mutableLoginUiState.update { it.copy(isLoading = true, errorState = null) }
        val result = login.login(encryptedBlocks, route)
        val loginData = (result as? DataState.Success<*>)?.data as? LoginResponseModel
        when {
            loginData != null -> {
                loginSuccess.saveLoginSuccess(loginData, route)
                mutableLoginUiState.update { it.copy(isLoading = false) }
                navigator.openSencha()
            }
            result is DataState.Error -> showError(result.code, result.details)
            else -> mutableLoginUiState.update { it.copy(isLoading = false, errorState = ErrorState.GenericError) }
        }
    }

    private fun showError(code: String, details: String?) {
        val message = errorMessageMapper.getErrorModel(
            errorCode = code,
            customerRegistrationAction = { navigator.openUrl(REGISTRATION_URL) },
            channelLockedDuration = details,
            customerReEnrolAction = { navigator.registerSession() },
            rcaLoginAction = { navigator.navigateToNative(R.id.rcaChapterFragment) },
            retryNoInternet = { loadLoginOptions() },
        )
        val errorState = when {
            message == null -> ErrorState.GenericError
            message.isPopUp -> ErrorState.PopupError(message)
            else -> ErrorState.FullScreenError(message)
        }
        mutableLoginUiState.update { it.copy(isLoading = false, errorState = errorState) }
    }

    fun checkForgottenPassnumberAvailability() {
        viewModelScope.launch {
            mutableLoginUiState.update { it.copy(isLoading = true) }
            val result = forgottenPassnumberAvailability.checkAvailability()
            mutableLoginUiState.update { it.copy(isLoading = false) }
            val directions = when (result) {
                is DataState.Success -> when (val status = result.data.status) {
                    ForgottenPassnumberAvailability.Available ->
                        LoginPassnumberFragmentDirections.toLoginForgottenPassnumberScreen(
                            if (getFlag.isFeatureEnabled(FeatureFlag.ForgottenPassnumberRedesign)) "FORGOTTENPASSNUMBERREDESIGN" else "DEFAULT")
                    ForgottenPassnumberAvailability.UseZaltaNex ->
                        LoginPassnumberFragmentDirections.toLoginForgottenPassnumberScreen("RCAENABLEDANDUSECHANGEPASSNUMBER")
                    else -> LoginPassnumberFragmentDirections.toLoginForgottenPassnumberErrorScreen(status.name)
                }
                is DataState.Error -> LoginPassnumberFragmentDirections.toLoginForgottenPassnumberErrorScreen(result.code)
                else -> LoginPassnumberFragmentDirections.toLoginForgottenPassnumberErrorScreen("M011")
            }
            navigator.navigate(directions)
        }
    }

    fun openBankingAppSupport() {
        navigator.navigateToHelp()
    }

    fun openPassnumberHelp() {
        navigator.openUrl(FSCS_URL)
    }

    private companion object {
        const val REGISTRATION_URL = "https://onlinebanking.example/Registration/CustomerSelfRegistration"
        const val FSCS_URL = "https://www.fscs.org.uk/"
    }
}
