/*
 * Runs the passnumber step for approving a pending secure message. On creation it loads the next
 * active request, stores its requested positions and request id, and publishes the positions
 * sorted through uiState, or navigates to an error screen if any of them is missing. A passnumber
 * submit or a biometric signature runs the matching authenticator in viewModelScope. The outcome
 * goes to handleResult, which opens a time-lock, verification or error screen, or asks for
 * re-entry. handleErrorCode handles biometric failures and can set a flag that makes the next
 * passnumber submit reactivate touch ID first.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import co.uk.Nationwide.Mobile.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.LoginErrorMapper
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.result.DataState
import app.security.hybrid.SecurityStatusUseCase
import app.security.hybrid.TouchFailureFetcher
import app.security.hybrid.TouchIdActivator
import analytics2.AnalyticsTracker
import app.util2.trackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import secure.messages.NextActiveRequestFetcher
import secure.messages.SecureAuthBiometricAuthenticator
import secure.messages.SecureAuthPassnumberAuthenticator
import secure.messages.SecureAuthPendingFetcher
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import java.security.Signature
import javax.inject.Inject

class SecureMessagePassnumberViewModel @Inject constructor(
    getNextActiveRequestAndAuthMethodsResponseModel: NextActiveRequestFetcher,
    private val approveSecureMessagePassnumber: SecureAuthPassnumberAuthenticator,
    private val approveSecureMessageUsingBiometric: SecureAuthBiometricAuthenticator,
    private val navigator: Navigator2,
    private val deviceBiometricsFailure: SecureAuthPendingFetcher,
    private val generateNewKeysAndActivateTouchId: TouchIdActivator,
    private val fingerprintStatusChanged: TouchFailureFetcher,
    private val secureMessagePopupErrorMapper: LoginErrorMapper,
    analyticsHelper: AnalyticsTracker,
    private val isDeviceBiometricsEnabled: SecurityStatusUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Set by the "M372" branch of handleErrorCode; while true, each passnumber submit calls
     * activateTouchId before authenticating.
     */
    private var touchFailureDetected = false
    /**
     * Positions in the order the request lists them; the authenticator receives digits in this
     * order.
     */
    private lateinit var unsortedPassnumberPositions: List<Char>
    private lateinit var sortedPassnumberPositions: List<Char>
    /**
     * Assigned only when init finds a complete request, so submitPassnumber and
     * approveWithSignature need init to have taken its success branch.
     */
    private lateinit var requestId: String

    init {
        analyticsHelper.trackState("security:verificationmessages:verifypassnumber")

        // Only the success branch clears loading; on the error path showError navigates away
        // instead.
        _uiState.update { it.copy(loading = true) }

        val activeRequest = getNextActiveRequestAndAuthMethodsResponseModel.getNextActiveRequest()
        val positions = activeRequest?.passnumberFactorDetails?.positions
        val requestId = activeRequest?.requestId
        if (
            activeRequest == null ||
            activeRequest.passnumberMethodAvailable.not() ||
            positions == null ||
            requestId == null
        ) {
            showError()
        } else {
            // Each number becomes the Char with that code, so sorting keeps numeric order, e.g.
            // [5, 1, 3] sorts to [1, 3, 5].
            unsortedPassnumberPositions = positions.map { it.toInt().toChar() }
            sortedPassnumberPositions = unsortedPassnumberPositions.sorted()

            // Biometrics are offered only when both the request and the device allow them.
            val showBiometrics = activeRequest.biometricsMethodAvailable && isDeviceBiometricsEnabled.isEnabled()

            _uiState.update {
                it.copy(
                    passnumberPositions = sortedPassnumberPositions,
                    showBiometrics = showBiometrics,
                    loading = false
                )
            }
            // The qualified this is needed because the local requestId shadows the property.
            this@SecureMessagePassnumberViewModel.requestId = requestId
        }
    }

    fun canPopBackStack(): Boolean =
        navigator.popBackStack3()

    /**
     * Null, zero and negatives give false; used to set the active-auth flag for the M524 error
     * screen.
     */
    fun Int?.isPositive() = this?.let { it > 0 } ?: false

    fun submitPassnumber(passNumber: List<Int>) {
        // The digits are entered in sorted position order; map them back to the request's position order.
        val positionToShownPassnumberMap = sortedPassnumberPositions
            .mapIndexed { index, char ->
                char to passNumber[index]
            }
            .toMap()

        // Example: request positions [5, 1, 3] sort to [1, 3, 5]; entering [7, 8, 9] gives the map
        // {1→7, 3→8, 5→9}, so the values sent are [9, 7, 8]. passNumber needs an entry per sorted
        // position, or indexing it throws.
        val passnumberValues = unsortedPassnumberPositions
            .map { positionToShownPassnumberMap[it] ?: 0 }

        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }

            // Touch ID is reactivated before authentication once a fingerprint change has been
            // reported.
            if (touchFailureDetected) {
                generateNewKeysAndActivateTouchId.activateTouchId()
            }

            val result =
                approveSecureMessagePassnumber.authenticateWithPassnumber(passnumberValues, requestId)
            handleResult(result)
        }
    }

    /**
     * Same flow as submitPassnumber, but it authenticates with the signature and skips touch ID
     * reactivation.
     */
    fun approveWithSignature(signature: Signature) {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }

            val result = approveSecureMessageUsingBiometric.authenticateWithBiometric(signature, requestId)
            handleResult(result)
        }
    }

    /**
     * The default code covers a missing request and results that are neither Success nor Error;
     * lock duration is 0 and no active-auth flag is set.
     */
    private fun showError(errorCode: String = "M011") {
        val secureMessagePassnumberFragmentDirections =
            SecureMessagePassnumberDirections.toErrorScreen(errorCode)
                .setChannelLockDuration(0)
                .setIsActiveAuthCount(false)
        navigator.navigate(secureMessagePassnumberFragmentDirections)
    }

    /**
     * Success carrying a ChannelLockDurationModel opens the time-lock screen with its duration;
     * any other success data goes to verification with CONFIRM_PAYMENT.
     */
    fun handleResult(result: DataState<*>) {
        _uiState.update { it.copy(loading = false) }
        when (result) {
            is DataState.Success -> when (val data = result.data) {
                is ChannelLockDurationModel -> {
                    val secureMessagePassnumberFragmentDirections =
                        SecureMessagePassnumberDirections.toTimeLockErrorScreen(data.channelLockDuration)
                            .setIsRCAJourney(false)
                    navigator.navigate(secureMessagePassnumberFragmentDirections)
                }
                else -> {
                    val action = SecureMessagePassnumberDirections.toVerificationScreen(
                        SecureMessageUserAction.CONFIRM_PAYMENT
                    )
                    navigator.navigate(action)
                }
            }
            is DataState.Error -> {
                // M517 keeps the user on this screen: a popup is shown and resetPassnumber asks
                // the UI to clear the entered digits.
                if (result.code == "M517") {
                    navigator.showMessage(secureMessagePopupErrorMapper.toErrorDetails(result.code))
                    _uiState.update { it.copy(resetPassnumber = true) }
                } else {
                    showError(result.code)
                }
            }

            else -> showError()
        }
    }

    /**
     * M376 fetches pending authentications and opens the M524 error screen if processing failed,
     * otherwise shows the M376 popup. A failed fetch or an unknown code shows the M001 popup.
     */
    fun handleErrorCode(errorCode: String) {
        viewModelScope.launch {
            when (errorCode) {
                "M376" -> {
                    val result = deviceBiometricsFailure.getPendingAuthentications()

                    if (result is DataState.Success) {
                        if (result.data.processFailed) {
                            val secureMessagePassnumberFragmentDirections =
                                SecureMessagePassnumberDirections.toErrorScreen("M524")
                                    .setIsActiveAuthCount(result.data.activeAuthRequestCount.isPositive())
                                    .setChannelLockDuration(0)

                            navigator.navigate(secureMessagePassnumberFragmentDirections)
                        } else {
                            navigator.showMessage(secureMessagePopupErrorMapper.toErrorDetails("M376"))
                        }
                    } else {
                        navigator.showMessage(secureMessagePopupErrorMapper.toErrorDetails("M001"))
                    }
                }

                "M372" -> {
                    touchFailureDetected = true
                    // The fetch result is not used here; only the flag and popup affect this
                    // screen.
                    fingerprintStatusChanged.fetchTouchFailure()
                    navigator.showMessage(secureMessagePopupErrorMapper.toErrorDetails("M372"))
                }

                else -> navigator.showMessage(secureMessagePopupErrorMapper.toErrorDetails("M001"))
            }
        }
    }

    fun onScreenHidden() {
    }

    /** Forgotten passnumber leaves the message for the forgotten-passnumber journey. */
    fun onForgottenPassnumberClicked() {
        navigator.navigateTo(R.id.forgotten_passnumber_navigation_graph)
    }

    fun hideBiometrics() {
        _uiState.update { it.copy(showBiometrics = false) }
    }

    /**
     * passnumberPositions stays null until init loads a complete request.
     */
    data class UiState(
        val passnumberPositions: List<Char>? = null,
        val loading: Boolean = false,
        val showBiometrics: Boolean = false,
        val resetPassnumber: Boolean = false,
        val messageModel: MessageModel? = null
    )
}
