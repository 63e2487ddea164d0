/*
 * Drives the go-paperless screen by recording whether the journey came from an interstitial or
 * from Settings, loading the paperless status through the use case, and mapping each status to a
 * ViewState that the screen observes. loadState writes raw statuses into a private
 * MutableStateFlow, and the public state flow translates them, calling interstitialCheck for
 * success and fully paperless results. "Ask me later" records the prompt action on the application
 * scope and then moves to the next interstitial, while the remaining methods pass navigation
 * requests to the navigator.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import co.uk.Nationwide.Mobile.R
import app.galvaza.GetPaperlessStatus
import app.util2.stateInWithInitial
import interstitial.InterstitialSequence
import app.state2.JourneyType
import app.state2.PendingStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation2.Navigator2
import accounts.prompts.CapturePromptActionHandler
import accountsummary.model.PromptType
import app.prompts.InterstitialPromptFetcher
import app.result.data
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import javax.inject.Inject
import app.di4.ApplicationScope

class GoPaperlessViewModel @Inject constructor(
    private val getPaperlessUseCase: GetPaperlessStatus,
    private val getInterstitialPrompt: InterstitialPromptFetcher,
    private val capturePromptActionUseCase: CapturePromptActionHandler,
    private val navigator: Navigator2,
    private val interstitialCoordinator: InterstitialSequence,
    paperlessJourneyTracker: PendingStateHolder,
    savedStateHandle: SavedStateHandle,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : ViewModel() {

    /**
     * The states the screen renders; each toString override returns a short label instead of the
     * generated data-class text.
     */
    sealed interface ViewState {
        data object LoadingState : ViewState {
            override fun toString(): String = "Loading"
        }
        data object LockedState : ViewState {
            override fun toString(): String = "Locked"
        }
        /**
         * @param canShowAskMeLater Whether an "Ask Me Later" option can be shown.
         */
        data class SuccessState(
            val canShowAskMeLater: Boolean = false,
        ) : ViewState {
            override fun toString(): String = "Success(canShowAskMeLater=$canShowAskMeLater)"
        }
        data object ErrorState : ViewState {
            override fun toString(): String = "Error"
        }
        data object NoInternetState : ViewState {
            override fun toString(): String = "NoInternet"
        }
        data class FullyPaperlessState(
            val fromInterstitial: Boolean,
            val canShowAskMeLater: Boolean,
        ) : ViewState {
            override fun toString(): String =
                "FullyPaperless(fromInterstitial=$fromInterstitial, canShowAskMeLater=$canShowAskMeLater)"
        }
    }

    /**
     * True when the screen was opened from an interstitial and the current interstitial
     * prompt is C1, so "Ask Me Later" can be shown.
     */
    private val interstitialCheck: suspend () -> Boolean = {
        val interstitials = listOf("C1")
        val interstitialPromptId = getInterstitialPrompt.fetchInterstitialPrompt()
            .data?.promptID
        interstitialPromptId in interstitials && isFromInterstitial
    }

    /**
     * Raw status from the use case, starting at Init so the first mapped state is LoadingState.
     */
    private val stateFlow = MutableStateFlow<GetPaperlessStatus.PaperlessState>(
        GetPaperlessStatus.PaperlessState.Init,
    )
    /**
     * mapLatest cancels a still-running interstitialCheck when a newer status arrives, so a result
     * from an earlier load cannot overwrite a later one; LoadingState is the value until the first
     * mapping completes.
     */
    val state: StateFlow<ViewState> = stateFlow
        .mapLatest { paperlessState ->
            when (paperlessState) {
                is GetPaperlessStatus.PaperlessState.Init -> ViewState.LoadingState
                is GetPaperlessStatus.PaperlessState.Locked -> ViewState.LockedState
                is GetPaperlessStatus.PaperlessState.Success -> ViewState.SuccessState(
                    interstitialCheck(),
                )
                is GetPaperlessStatus.PaperlessState.Error ->
                    if (paperlessState.code == "M009") {
                        // Only the exact error code M009 selects this; any other code, for example
                        // M010, falls through to ErrorState.
                        ViewState.NoInternetState
                    } else {
                        ViewState.ErrorState
                    }

                is GetPaperlessStatus.PaperlessState.FullyPaperless -> ViewState.FullyPaperlessState(
                    fromInterstitial = isFromInterstitial,
                    canShowAskMeLater = interstitialCheck(),
                )
            }
        }
        .stateInWithInitial(viewModelScope, ViewState.LoadingState)

    /**
     * True when the screen was opened from an interstitial rather than from Settings.
     */
    val isFromInterstitial: Boolean =
        savedStateHandle.get<Boolean>("fromInterstitial") ?: false

    /**
     * The shared journey holder is set to Interstitial or Settings before loadState starts, so it
     * already holds the entry route when the first status is requested.
     */
    init {
        if (isFromInterstitial) {
            paperlessJourneyTracker.state = JourneyType.Interstitial
        } else {
            paperlessJourneyTracker.state = JourneyType.Settings
        }
        loadState()
    }

    fun showInterstitial() {
        viewModelScope.launch { interstitialCoordinator.showNext() }
    }

    /**
     * The capture runs on applicationScope so it is not cancelled when this ViewModel is cleared
     * by the navigation that follows. If fetchInterstitialPrompt returns no data, nothing is
     * recorded.
     */
    fun onAskMeLaterClicked() {
        applicationScope.launch {
            getInterstitialPrompt.fetchInterstitialPrompt()
                .data
                ?.let { interstitialModel ->
                    Logger.log("Ask me later button clicked for prompt ID: ${interstitialModel.promptID}")
                    capturePromptActionUseCase.capturePromptAction(
                        promptId = interstitialModel.promptID.orEmpty(),
                        promptType = PromptType.INTERSTITIAL,
                        interactionId = interstitialModel.interactionID.orEmpty(),
                        responseType = if (interstitialModel.promptID.orEmpty() == "C1") {
                            // Prompt C1 is recorded as AskMeAgain; any other prompt ID, including
                            // a missing one read as empty, is recorded as Unknown.
                            ActionResponse.AskMeAgain
                        } else {
                            ActionResponse.Unknown
                        },
                        isClosePromptAction = true,
                    )
                }
        }
        // Called straight after launching the capture and not after it completes, so the next
        // interstitial can be shown while the action is still being recorded.
        showInterstitial()
    }

    /**
     * Leaves this screen by popping one destination from the navigator's back stack.
     */
    fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * This and navigateToPaperlessSettingsWithFlag open the same generated action, differing only
     * in the boolean argument false versus true.
     */
    fun navigateToPaperlessSettings() {
        navigator.navigateToNativeDirections(
            GoPaperlessDirections.actionGoPaperless(
                false,
            ),
        )
    }

    fun navigateToPaperlessSettingsWithFlag() {
        navigator.navigateToNativeDirections(
            GoPaperlessDirections.actionGoPaperless(
                true,
            ),
        )
    }

    /**
     * Uses the raw resource action id rather than generated directions, so no arguments are passed
     * to the destination.
     */
    fun navigateToFullyPaperless() {
        navigator.navigateToNative(
            navActionId = R.id.action_fully_paperless,
        )
    }

    /**
     * Resetting to Init first makes the screen show LoadingState on every reload, such as a retry
     * after ErrorState, before the use case result replaces it. The call runs in viewModelScope,
     * so it is cancelled if the ViewModel is cleared.
     */
    fun loadState() {
        viewModelScope.launch {
            stateFlow.value = GetPaperlessStatus.PaperlessState.Init
            stateFlow.value = getPaperlessUseCase.execute()
        }
    }
}
