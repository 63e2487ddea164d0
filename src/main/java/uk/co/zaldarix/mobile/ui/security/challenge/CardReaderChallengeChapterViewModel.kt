/*
 * Drives the card reader challenge chapter screen. It exposes a three-step state flow for
 * cancelling the challenge. It also turns cancel requests, unavailability and loaded factors into
 * navigation commands, which it posts through the inherited mutableNavigationEvent. The cancel
 * confirmation's secondary button calls back into cancelAuthentication. Loaded factors choose the
 * next screen from their card count.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ChallengeTypeProvider
import app.security.hybrid.ClearChallengeUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class CardReaderChallengeChapterViewModel @Inject constructor(
    private val cancelAuthenticationUseCase: CancelChallengeUseCase,
    private val cancelChallengeUseCase: ClearChallengeUseCase,
    private val challengeType: ChallengeTypeProvider,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Starts at InitialState. Only cancelAuthentication moves it, first to LoadingState and then
     * to CompletedState.
     */
    private val mutableState: MutableStateFlow<ChapterState> = MutableStateFlow(ChapterState.InitialState)
    val state: StateFlow<ChapterState> = mutableState.asStateFlow()

    /**
     * Order matters here. The state becomes LoadingState before the cancel call and CompletedState
     * after it. Then the stored challenge is cleared, and only after that does openSencha run, and
     * only for the OB type. The work runs on viewModelScope, so it stops if the view model is
     * cleared. If cancelChallenge throws, none of the later steps run. The returned Job lets a
     * caller wait on or cancel the sequence.
     */
    fun cancelAuthentication(): Job = viewModelScope.launch {
        mutableState.value = ChapterState.LoadingState
        cancelAuthenticationUseCase.cancelChallenge(AuthenticationType.RCA)
        mutableState.value = ChapterState.CompletedState
        cancelChallengeUseCase.clearChallenge()
        if (challengeType.getChallengeType() == GenericChallengeType.OB) navigator.openSencha()
    }

    /**
     * Only posts a message command. Nothing is cancelled until the user picks its secondary
     * button, which starts cancelAuthentication.
     */
    fun showCancelConfirmation() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowMessage(
                messageCode = "RCA Cancel",
                secondaryButtonAction = { _ ->
                    cancelAuthentication()
                },
            )
        )
    }

    fun navigateToUnavailable(analyticsText: String) {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ToNative(
                directions = CardReaderChallengeChapterDirections.actionToCardReaderChallengeUnavailable()
            )
        )
    }

    fun handleFactorsLoaded(analyticsText: String, rcaFactors: RCAFactors) {
        navigateToNextChallenge(rcaFactors)
    }

    /**
     * Picks the screen by card count. Two or more cards go to the card chooser, so a list of 3
     * opens it. One card, or an empty list, goes straight to the card reader challenge.
     */
    fun navigateToNextChallenge(data: RCAFactors) {
        when {
            data.cardList.size > 1 -> {
                mutableNavigationEvent.value = Event(
                    NavigationCommand.ToNative(
                        directions = CardReaderChallengeChapterDirections.actionToChooseCardFragment(data)
                    )
                )
            }

            else -> {
                mutableNavigationEvent.value = Event(
                    NavigationCommand.ToNative(
                        directions = CardReaderChallengeChapterDirections.actionToCardReaderChallengeFragment(data)
                    )
                )
            }
        }
    }

    /**
     * Objects, so each state is a single shared instance, and observers compare states by
     * identity.
     */
    sealed class ChapterState {
        object InitialState : ChapterState()
        object LoadingState : ChapterState()
        object CompletedState : ChapterState()
    }

    /**
     * Reports the chapter page name held in PAGE.
     */
    fun trackScreenView() {
        analyticsHelper.trackPage(PAGE)
    }

    companion object {
        private const val PAGE = "security:challenge:rca:chapter"
    }
}
