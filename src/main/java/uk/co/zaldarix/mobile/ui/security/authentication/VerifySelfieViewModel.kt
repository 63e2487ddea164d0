/*
 * Runs one selfie submission, picked by the journey type read from saved state, and turns its
 * result into navigation. The fragment calls startJourney only on its first creation, and
 * startJourney dispatches to one of three submit methods. Each of those launches in viewModelScope
 * and sends any Error result to handleError. handleError maps the error code to an error screen or
 * a generic message. For two codes it also sets state to Logout, which the fragment collects and
 * passes on to its activity.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.ChallengeNavigationMapper
import app.enrol.SelfieEnrolmentSubmitter
import app.navigation2.Navigator2
import app.result.DataState
import app.security.hybrid.ChallengeTypeProvider
import app.security.hybrid.ForgottenPassnumberSelfieAuthenticator
import app.sca.SelfieChallengeRequestBuilder
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

internal class VerifySelfieViewModel @Inject constructor(
    private val authenticateUserWithSelfie: SelfieEnrolmentSubmitter,
    private val authenticateEncryptedSelfieChallenge: SelfieChallengeRequestBuilder,
    private val forgottenPassnumberAuthenticate: ForgottenPassnumberSelfieAuthenticator,
    private val challengeNavDirectionsMapper: ChallengeNavigationMapper,
    private val challengeType: ChallengeTypeProvider,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
) : BaseViewModel() {
    /**
     * Starts as InitialState, and only handleError changes it, to Logout. A StateFlow keeps its
     * latest value, so a view that starts collecting after the change still receives Logout.
     */
    private val mutableState = MutableStateFlow<ScreenState>(ScreenState.InitialState)
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()

    /**
     * When no journeyType argument is present, this falls back to CHALLENGE, so startJourney then
     * takes the encrypted selfie path.
     */
    private val journeyType: AuthenticationJourneyType =
        savedStateHandle["journeyType"] ?: AuthenticationJourneyType.CHALLENGE
    private val transactionId: String = savedStateHandle["transactionId"] ?: ""

    fun authenticateWithSelfie() {
        viewModelScope.launch {
            // Only Success and Error are acted on; any other DataState result is ignored and
            // leaves the screen as it is.
            when (val result = authenticateUserWithSelfie.submitSelfieEnrolment()) {
                is DataState.Success -> {
                    // The type check also smart casts result.data, so channelLockDuration can be
                    // read. A lock duration result leads to the time lock error screen instead of
                    // identity confirmation.
                    if (result.data is ChannelLockDurationModel) {
                        navigator.navigateToNativeDirections(
                            VerifySelfieFragmentDirections.actionVerifySelfieFragmentToTimeLockErrorFragment(
                                result.data.channelLockDuration,
                            ),
                        )
                    } else {
                        navigator.navigateToNativeDirections(
                            VerifySelfieFragmentDirections.actionVerifySelfieToIdentityConfirmationFragment(
                                journeyType,
                            ),
                        )
                    }
                }
                is DataState.Error -> handleError(result.code)
                else -> Unit
            }
        }
    }

    fun authenticateEncryptedSelfie() {
        viewModelScope.launch {
            // Unlike the other two submit methods, this one also handles a Challenge result. The
            // mapper turns it into directions, and a null from the mapper falls back to
            // handleError() with its default code.
            when (
                val result = authenticateEncryptedSelfieChallenge.submitSelfieChallenge(transactionId, journeyType)
            ) {
                is DataState.Success -> {
                    // CHALLENGE pops back to the selfie challenge graph. Every other type that
                    // reaches this point, which from startJourney is CHALLENGE_2_STEP, pops back
                    // to the passnumber selfie challenge graph.
                    when (journeyType) {
                        AuthenticationJourneyType.CHALLENGE -> {
                            navigator.popBackStackTo(
                                R.id.selfie_challenge_navigation_graph,
                                true,
                            )
                        }
                        else -> {
                            navigator.popBackStackTo(
                                R.id.passnumber_selfie_challenge_navigation_graph,
                                true,
                            )
                        }
                    }
                    // Runs after the pop, and only when the provider reports the OB challenge
                    // type.
                    if (challengeType.getChallengeType() == GenericChallengeType.OB) navigator.openSencha()
                }
                is DataState.Error -> handleError(result.code)
                is DataState.Challenge -> challengeNavDirectionsMapper(result.data)?.let {
                    navigator.navigateToNativeDirections(it)
                } ?: handleError()
                else -> Unit
            }
        }
    }

    fun authenticateForgottenPassnumber() {
        viewModelScope.launch {
            when (val result = forgottenPassnumberAuthenticate.authenticateWithSelfie()) {
                is DataState.Success -> {
                    if (result.data is ChannelLockDurationModel) {
                        navigator.navigateToNativeDirections(
                            VerifySelfieFragmentDirections.actionVerifySelfieFragmentToTimeLockErrorFragment(
                                result.data.channelLockDuration,
                            ),
                        )
                    } else {
                        // This is the only success path that uses navigateToDirections with a
                        // second argument, rather than navigateToNativeDirections.
                        navigator.navigateToDirections(
                            VerifySelfieFragmentDirections.actionVerifySelfieFragmentToForgottenPassnumberConfirmationScreen(),
                            true,
                        )
                    }
                }
                is DataState.Error -> handleError(result.code)
                else -> Unit
            }
        }
    }

    /**
     * The default code matches none of the listed branches, so a call with no argument ends in the
     * else branch. Any unlisted code, for example "M999", also shows message "M011" and never the
     * code it was given.
     */
    fun handleError(errorCode: String = "M011") {
        when (errorCode) {
            "M428", "M429", "M447" -> {
                navigator.navigateToNativeDirections(
                    VerifySelfieFragmentDirections
                        .actionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(
                            errorCode,
                        ),
                )
            }
            "M504", "M546" -> {
                // The state is set before navigating, so the fragment's collector calls
                // notifyCordovaReady on MainActivity when that activity is present.
                mutableState.update { ScreenState.Logout }
                navigator.navigateToNativeDirections(
                    VerifySelfieFragmentDirections
                        .actionVerifySelfieFragmentToSelfieErrorLogoutFragment(),
                )
            }
            "M492", "M545" -> {
                // Both codes open the same screen. isLastAttempt is true only for "M492"; "M545"
                // passes false.
                navigator.navigateToNativeDirections(
                    VerifySelfieFragmentDirections
                        .actionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(
                            journeyType,
                        )
                        .setIsLastAttempt(
                            errorCode == "M492",
                        ),
                )
            }
            else -> {
                navigator.showMessageByCode("M011")
            }
        }
    }

    /**
     * Only these two states exist, so the fragment's when over ScreenState needs no else branch.
     */
    sealed class ScreenState {
        data object InitialState : ScreenState()
        data object Logout : ScreenState()
    }

    /**
     * The journey type decides the path: CHALLENGE and CHALLENGE_2_STEP go to the encrypted
     * challenge, FORGOTTEN_PASSNUMBER goes to forgotten passnumber, and any other type goes to
     * plain enrolment. Each call launches a new coroutine and submits again.
     */
    fun startJourney() {
        when (journeyType) {
            AuthenticationJourneyType.CHALLENGE,
            AuthenticationJourneyType.CHALLENGE_2_STEP,
            -> authenticateEncryptedSelfie()
            AuthenticationJourneyType.FORGOTTEN_PASSNUMBER -> authenticateForgottenPassnumber()
            else -> authenticateWithSelfie()
        }
    }
}
