/*
 * Drives the passnumber and biometric step of a strong-customer-authentication challenge. It turns
 * typed digits or a biometric signature into an encrypted challenge, submits it, and publishes the
 * outcome through stateFlow, while dialogs and native navigation go out through
 * mutableNavigationEvent. storePassnumberPositions must run before submitPassnumber, because
 * reorderPasscode reads both position lists it fills. Failed submissions pass through
 * handleAuthenticationError or handleChallengeError, which choose a logout screen, a plain message
 * or a factory-built dialog whose buttons call back into navigateForgottenPassnumber,
 * onErrorNavigateCardReader or cancelChallenge. Authentication factors are read once from saved
 * state and may be null.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import analytics2.AnalyticsTracker
import app.auth.ChallengeNavigationMapper
import app.error.popup.ErrorPopUpFactory
import app.fingerprint.Event
import logging.Logger
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ChallengeTypeProvider
import app.security.hybrid.ClearChallengeUseCase
import app.security.hybrid.ConfirmBiometricChallengeUseCase
import app.util2.Analytics
import synetra.ChallengeSubmitter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.security.Signature
import telvara.ChallengeDataModel
import telvara.ChallengeEncryptor
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel
import javax.inject.Inject

class PassnumberViewModel @Inject constructor(
    private val authenticateChallenge: ChallengeSubmitter,
    private val deviceBiometricFailureUseCase: ConfirmBiometricChallengeUseCase,
    private val cancelAuthenticationUseCase: CancelChallengeUseCase,
    private val cancelChallengeUseCase: ClearChallengeUseCase,
    private val authFailureMessageMapper: ErrorPopUpFactory,
    private val challengeNavDirectionsMapper: ChallengeNavigationMapper,
    private val analyticsHelper: AnalyticsTracker,
    private val encryptChallengeData: ChallengeEncryptor,
    private val challengeType: ChallengeTypeProvider,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Read once from the saved-state key "authFactorsModel" and null when the key is absent;
     * biometric submission then shows the M011 dialog, and forgotten passnumber goes to the reset
     * screen.
     */
    private var authenticationFactors: AuthenticationFactorsModel? =
        savedStateHandle["authFactorsModel"]

    private val mutableState: MutableStateFlow<ChallengeState> =
        MutableStateFlow(ChallengeState.InitialState)
    val stateFlow: StateFlow<ChallengeState> = mutableState.asStateFlow()
    /**
     * Reading either position list before storePassnumberPositions has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unsortedPassnumberPosition: List<Char>
    lateinit var sortedPassnumberPositionData: List<Char>

    fun logScreenView() {
        Analytics.logScreenView(analyticsHelper, "security:passnumber")
    }

    /**
     * Any exception that escapes a launched challenge coroutine is handled as the default M011
     * authentication error.
     */
    fun createExceptionHandler(): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
            handleAuthenticationError()
        }

    /**
     * ReadyState is set first so the screen accepts input again. M504 then replaces it with
     * LogoutState and opens the selfie error logout screen. M506 shows the M011 message without a
     * dialog, and any other code gets a factory-built dialog.
     */
    private fun handleAuthenticationError(errorCode: String = "M011") {
        mutableState.value = ChallengeState.ReadyState
        if (errorCode == "M504") {
            mutableState.value = ChallengeState.LogoutState
            val directions = PassnumberFragmentDirections.toSelfieErrorLogoutFragment()
            navigator.navigateToNativeDirections(directions)
        } else if (errorCode == "M506") {
            mutableNavigationEvent.value = Event(NavigationCommand.ShowMessage("M011"))
        } else {
            showErrorDialog(errorCode)
        }
    }

    fun startScaChallenge(challenge: ScaChallengeModel) {
        mutableState.value = ChallengeState.LoadingState
        viewModelScope.launch(createExceptionHandler()) {
            // This runs inside the coroutine, so exceptions here reach the exception handler and
            // not the try blocks of the callers.
            when (val result = authenticateChallenge.submitChallenge(challenge)) {
                is DataState.Success -> {
                    mutableState.value = ChallengeState.VerifiedState
                    if (challengeType.getChallengeType() == GenericChallengeType.OB) {
                        navigator.openSencha()
                    }
                }

                is DataState.Error -> handleAuthenticationError(result.code)

                is DataState.Challenge -> {
                    val navDirections =
                        challengeNavDirectionsMapper.invoke(result.data)
                    // A follow-up challenge that maps to no screen is handled as the default M011
                    // error.
                    if (navDirections != null) {
                        mutableState.value =
                            ChallengeState.ReChallenge(navDirections)
                    } else {
                        handleAuthenticationError()
                    }
                }

                else -> Unit
            }
        }
    }

    // Maps each entered digit from sorted position order back to the original position order
    fun reorderPasscode(passcode: List<Int>): List<Int> =
        sortedPassnumberPositionData.zip(passcode)
            .let { orderedPasscode ->
                unsortedPassnumberPosition.mapNotNull { char ->
                    orderedPasscode.find { it.first == char }?.second
                }
            }

    /**
     * Each code becomes a Char, and the sorted copy is returned for display. For example, codes
     * 51, 49, 53 give unsorted '3','1','5' and return '1','3','5'. If digits 7, 2, 9 are typed
     * against that sorted order, reorderPasscode pairs them as '1'→7, '3'→2, '5'→9 and returns 2,
     * 7, 9 in the requested order.
     */
    fun storePassnumberPositions(positionASCIIValue: List<Int>): List<Char> {
        unsortedPassnumberPosition = positionASCIIValue.map { it.toChar() }
        // Duplicate positions keep both entries, and reorderPasscode's find then gives every
        // duplicate the digit of the first match.
        sortedPassnumberPositionData = unsortedPassnumberPosition.sorted()
        return sortedPassnumberPositionData
    }

    /**
     * M376 first asks the server to confirm the biometric failure, and M372 leaves both state and
     * screen unchanged.
     */
    fun handleChallengeError(errorCode: String) {
        when (errorCode) {
            "M376" -> {
                mutableState.value = ChallengeState.LoadingState
                viewModelScope.launch(createExceptionHandler()) {
                    // A failed confirmation replaces M376 with its own code; any other result
                    // still shows M376.
                    when (val result = deviceBiometricFailureUseCase.confirmBiometrics()) {
                        is DataState.Error -> showError(result.code)
                        else -> showError(errorCode)
                    }
                }
            }

            "M372" -> {
                // no error dialog for this code
            }

            else -> showError(errorCode)
        }
    }

    fun showError(errorCode: String) {
        mutableState.value = ChallengeState.ReadyState
        showErrorDialog(errorCode)
    }

    fun showErrorDialog(errorCode: String) {
        // The factory builds the message for the code and wires its actions to the three callbacks
        // passed here.
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowPreMappedMessage(
                authFailureMessageMapper.invoke(
                    errorCode,
                    ::navigateForgottenPassnumber,
                    ::onErrorNavigateCardReader,
                    ::cancelChallenge
                )
            )
        )
    }

    fun navigateForgottenPassnumber() {
        // RCA-enabled customers go to the forgotten passnumber graph with their RCA factors.
        // Everyone else, including a null authenticationFactors, gets the reset screen with the
        // argument true.
        val directions: NavDirections =
            if (authenticationFactors?.rcaStatus == RCAStatus.RCAEnabled) {
                PassnumberFragmentDirections.toForgottenPassnumberGraph()
                    .setForgottenPassnumberModel(
                        ForgottenPassnumberModel(authenticationFactors?.rcaFactors)
                    )
            } else {
                PassnumberFragmentDirections.toResetPassnumberFragment(true)
            }
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    fun onForgottenPassnumberClicked(analyticsText: String) {
        navigateForgottenPassnumber()
    }

    fun authenticateWithBiometrics(signature: Signature) {
        try {
            // Without a transaction id, the M011 dialog is shown and nothing is submitted.
            val transactionId: String =
                authenticationFactors?.transactionId
                    ?: run {
                        handleChallengeError("M011")
                        return
                    }

            // Only encryption failures reach this catch, because startScaChallenge handles later
            // failures inside its coroutine.
            encryptChallengeData.encryptChallengeData(
                ChallengeDataModel(
                    authenticationType = AuthenticationType.MaaFAndBiometrics,
                    signature = signature,
                    transactionId = transactionId
                )
            ).let(::startScaChallenge)
        } catch (e: Exception) {
            handleChallengeError("M011")
        }
    }

    fun onCancelInitiated() {
        // The cancel prompt uses the same dialog factory, keyed "challenge_cancel_initiated", so
        // its actions can reach cancelChallenge.
        showErrorDialog("challenge_cancel_initiated")
    }

    fun onErrorNavigateCardReader() {
        authenticationFactors?.rcaFactors
    }

    private fun cancelChallenge() {
        mutableState.value = ChallengeState.LoadingState
        // The steps inside run in order: cancel the passnumber challenge, publish
        // AuthenticatedState, then clear the stored challenge.
        viewModelScope.launch {
            cancelAuthenticationUseCase.cancelChallenge(AuthenticationType.MaaFAndPassNumber)
            mutableState.value = ChallengeState.AuthenticatedState
            cancelChallengeUseCase.clearChallenge()
        }

        // This runs right after the launch and does not wait for the cancellation to finish.
        if (challengeType.getChallengeType() == GenericChallengeType.OB) {
            navigator.openSencha()
        }
    }

    /**
     * The transaction id comes from the caller, not from the authentication factors, and the
     * digits are put back into requested order before encryption.
     */
    fun submitPassnumber(passnumber: List<Int>, transactionId: String) {
        try {
            encryptChallengeData.encryptChallengeData(
                ChallengeDataModel(
                    authenticationType = AuthenticationType.MaaFAndPassNumber,
                    passnumber = reorderPasscode(passnumber),
                    transactionId = transactionId
                )
            ).let(::startScaChallenge)
        } catch (e: Exception) {
            // Failures here, including unset position lists, are only logged, so the state does
            // not change.
            Logger.d(e)
        }
    }

    /**
     * ReChallenge carries the directions to the next challenge screen. handleAuthenticationError
     * sets ReadyState before LogoutState, so collectors may see only LogoutState.
     */
    sealed class ChallengeState {
        object InitialState : ChallengeState()

        object LoadingState : ChallengeState()

        object ReadyState : ChallengeState()

        object VerifiedState : ChallengeState()

        data class ReChallenge(
            val challengeNavDirections: NavDirections
        ) : ChallengeState()

        object AuthenticatedState : ChallengeState()

        object LogoutState : ChallengeState()
    }
}
