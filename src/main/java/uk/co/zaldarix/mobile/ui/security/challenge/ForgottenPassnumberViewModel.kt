/*
 * Chooses once, in init, which forgotten-passnumber journey to show, using a model from saved
 * state and the fetched enrol options, and publishes it as a UiState. The checks run in a fixed
 * priority order. If none matches, a message is shown by code and the state stays InitialState.
 * The other methods send the user to each option through the navigator. The two cancelling methods
 * run their suspend steps one after another in viewModelScope.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.enrol.EnrolOptionsFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.di.NavigationDirections
import navigation.Navigator
import app.util2.trackScreen
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ClearChallengeUseCase
import javax.inject.Inject

class ForgottenPassnumberViewModel @Inject constructor(
    private val cancelAuthentication: CancelChallengeUseCase,
    private val cancelChallengeUseCase: ClearChallengeUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
    getEnrolmentData: EnrolOptionsFetcher,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * May be null when the key is absent, so every use below is null-safe.
     */
    private val passnumberModel = savedStateHandle.get<ForgottenPassnumberModel>("forgottenPassnumberModel")

    /**
     * Stays InitialState only when init reaches the else branch.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.InitialState)
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        val enrolModel: EnrolOptionsResponseModel? = getEnrolmentData.getEnrolOptions()

        when {
            // Challenge factors win over any enrol option: with rcaFactors present and selfie
            // available, the state is still IsChallengeJourney.
            passnumberModel?.rcaFactors != null -> {
                mutableState.value = UiState.IsChallengeJourney(passnumberModel.rcaFactors)
            }
            enrolModel?.passnumberSelfieMethodAvailable == true -> {
                // Both flags are needed: rcaMethodAvailable true with rcaFactorDetails null gives
                // false.
                val isCardReaderAvailable = enrolModel.rcaMethodAvailable &&
                    (enrolModel.rcaFactorDetails?.available == true)
                mutableState.value = UiState.IsSelfieEnrolmentJourney(isCardReaderAvailable)
            }
            // Either the enrol options allow SMS OTP or the saved model marks a two-step
            // challenge; one is enough.
            enrolModel?.passnumberSmsOtpMethodAvailable == true || passnumberModel?.authenticationType == AuthenticationJourneyType.CHALLENGE_2_STEP -> {
                mutableState.value = UiState.IsOtpEnrolmentOrPassnumberTwoStepJourney
            }
            else -> {
                // No state is set here, so the screen keeps InitialState.
                navigator.showMessageByCode("M011")
            }
        }
    }

    /**
     * Cancel, clear and pop run in that order inside one coroutine. The inclusive pop also removes
     * the passnumber challenge graph itself. If the ViewModel is cleared first, the coroutine is
     * cancelled.
     */
    fun cancelAuthenticationAndNavigate() {
        viewModelScope.launch {
            cancelAuthentication.cancelChallenge(authType = AuthenticationType.MaaFAndPassNumber)
            cancelChallengeUseCase.clearChallenge()
            navigator.popBackStackTo(R.id.passnumber_challenge_navigation_graph, inclusive = true)
        }
    }

    fun navigateToAnotherDevice() {
        navigator.navigate(ForgottenPassnumberFragmentDirections.actionToZaltaNexAnotherDevice())
    }

    fun navigateToNewPassnumber() {
        navigator.navigate(ForgottenPassnumberFragmentDirections.actionToRequestNewPassnumber())
    }

    fun navigateToHeaderChapter() {
        navigator.navigate(ForgottenPassnumberFragmentDirections.actionToEnrolmentCardReaderChapter())
    }

    fun navigateToCardReader(rcaFactors: RCAFactors) {
        analyticsHelper.trackScreen("security:challenge:passnumber:forgotten:usecardreader")
        navigator.navigate(
            NavigationDirections.actionNavigateToRcaChallengeGraph(rcaFactors),
        )
    }

    fun navigateToZaltaNex() {
        // The flag is true only when the saved model carried rcaFactors, that is, the challenge
        // journey.
        navigator.navigate(ForgottenPassnumberFragmentDirections.actionToResetPassnumber(passnumberModel?.rcaFactors != null))
    }

    /**
     * Same steps as cancelAuthenticationAndNavigate, plus a route navigation once the graph has
     * been popped.
     */
    fun zaltaNexViaRca() {
        // The navigation is issued only after the cancel, clear and pop steps finish.
        viewModelScope.launch {
            cancelAuthentication.cancelChallenge(authType = AuthenticationType.MaaFAndPassNumber)
            cancelChallengeUseCase.clearChallenge()
            navigator.popBackStackTo(R.id.passnumber_challenge_navigation_graph, inclusive = true)
            navigator.navigateToSencha(route = "zaltanex/rca")
        }
    }

    /**
     * Passes the navigator's popBackStack result straight to the caller.
     */
    fun canNavigateBack(): Boolean = navigator.popBackStack()

    /**
     * One state per journey picked in init; only IsChallengeJourney carries the factors needed by
     * navigateToCardReader.
     */
    sealed class UiState {
        data object InitialState : UiState()
        data class IsSelfieEnrolmentJourney(val isCardReaderOptionAvailable: Boolean) : UiState()
        data object IsOtpEnrolmentOrPassnumberTwoStepJourney : UiState()
        data class IsChallengeJourney(val rcaFactors: RCAFactors) : UiState()
    }
}
