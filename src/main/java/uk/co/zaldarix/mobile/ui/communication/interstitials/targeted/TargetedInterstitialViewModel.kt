/*
 * Loads one targeted interstitial prompt as soon as the view model is created, keeps its routing
 * fields in navData and publishes its display content through uiStateFlow; if nothing can be
 * loaded, it hands straight on to the next interstitial in the sequence. Both button handlers go
 * through performAction. It may first fetch a mortgage manager URL, then records the interaction
 * and asks the prompt navigator to route. The dismiss and remind-me paths record a close action
 * and then advance the sequence. navData is set only by a successful load, so these handlers must
 * run after one; only sendImpression checks for this itself.
 */
package uk.co.zaldarix.mobile.ui.communication.interstitials.targeted

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import interstitial.InterstitialSequence
import app.interstitial.TargetedInterstitialDomainModel
import app.interstitial2.DismissDialogInfo
import interstitialui.GetCardUseCase
import app.interstitial2.TargetedInterstitialContent
import app.interstitial2.TargetedInterstitialNavData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.marketing.PromptNavigator
import app.navigation2.Navigator2
import accounts.prompts.CapturePromptActionHandler
import app.prompts2.PromptDisplayedReporter
import accountsummary.model.PromptType
import app.result.DataState
import app.result.dataOrNull
import tip.InterstitialPromptRepository
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import app.usecases.MortgageManagerUrlFetcher
import javax.inject.Inject
import app.di4.ApplicationScope

class TargetedInterstitialViewModel @Inject constructor(
    getTargetedInterstitialPrompt: InterstitialPromptRepository,
    private val interstitialCoordinator: InterstitialSequence,
    private val capturePromptAction: CapturePromptActionHandler,
    private val promptNavigator: PromptNavigator,
    private val navigator: Navigator2,
    private val capturePromptImpression: PromptDisplayedReporter,
    @ApplicationScope private val appScope: CoroutineScope,
    private val getMortgageManagerUrl: MortgageManagerUrlFetcher,
) : ViewModel() {
    /**
     * Only this class writes the state; observers get the read-only view on the next line.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Assigned only inside mapResult on a successful load; reading it before that throws.
     */
    private lateinit var navData: TargetedInterstitialNavData

    /**
     * content stays null until a load succeeds, which is what onScreenShown and
     * updateDialogShowing test for.
     */
    data class UiState(val content: TargetedInterstitialContent? = null)

    init {
        /**
         * mapResult sets navData as a side effect, so navData is ready before content is
         * published.
         */
        viewModelScope.launch {
            val contentResult = getTargetedInterstitialPrompt.getPrompts()
            val content = mapResult(contentResult)
            // Without content to show, move on to the next interstitial in line
            if (content != null) {
                uiState.update { UiState(content) }
            } else {
                interstitialCoordinator.showNext()
            }
        }
    }

    /**
     * Returns without recording anything if either id is null or blank. Otherwise it maps the
     * button to a response type and a destination type. Dismiss and remind-me get an empty
     * destination and count as close actions. The call runs on appScope rather than
     * viewModelScope, so it is not cancelled when this view model is cleared.
     */
    private fun captureInterstitialAction(action: GetCardUseCase, navData: TargetedInterstitialNavData) {
        val promptId = navData.promptID
        val interactionId = navData.interactionID

        if (promptId.isNullOrBlank() || interactionId.isNullOrBlank()) {
            Logger.log("Could not capture interstitial action for $action button - missing required data")
            return
        }
        // Map button actions to appropriate response types
        val interactionType = when (action) {
            GetCardUseCase.PRIMARY -> navData.primaryButtonEngagementAction
            // The secondary branch needs the loaded prompt to have had secondary button data;
            // otherwise the non-null assertion throws.
            GetCardUseCase.SECONDARY -> navData.secondaryButtonEngagementAction!!
            GetCardUseCase.DISMISS -> ActionResponse.NotInterested
            GetCardUseCase.REMIND_ME -> ActionResponse.AskMeAgain
        }
        val destinationType = when (action) {
            GetCardUseCase.PRIMARY -> navData.primaryButtonDestinationType
            GetCardUseCase.SECONDARY -> navData.secondaryButtonDestinationType!!
            else -> ""
        }
        appScope.launch {
            capturePromptAction.capturePromptAction(
                promptId = promptId,
                promptType = PromptType.INTERSTITIAL,
                interactionId = interactionId,
                responseType = interactionType,
                destinationType = destinationType,
                isClosePromptAction = action == GetCardUseCase.DISMISS || action == GetCardUseCase.REMIND_ME,
            )
        }
    }

    private fun performAction(action: GetCardUseCase) {
        viewModelScope.launch {
            // Takes a local copy inside the coroutine so every later step reads the same nav data.
            val navData = navData

            val destinationType = when (action) {
                GetCardUseCase.PRIMARY -> navData.primaryButtonDestinationType
                GetCardUseCase.SECONDARY -> navData.secondaryButtonDestinationType!!
                else -> ""
            }
            var mortgageUrl: String? = null

            // A mortgage_manager destination needs its URL fetched before routing. On error the
            // user sees a message and the method stops, so no action is recorded and nothing is
            // routed.
            if (destinationType == "mortgage_manager") {
                when (val urlResult = getMortgageManagerUrl.fetchMortgageManagerUrl()) {
                    is DataState.Error -> {
                        // Errors M009 and M040 both show message M009; any other error code shows
                        // M001.
                        if (urlResult.code == "M009" || urlResult.code == "M040") {
                            navigator.showMessageByCode(code = "M009")
                        } else {
                            navigator.showMessageByCode(code = "M001")
                        }
                        return@launch
                    }

                    else -> {
                        // Any non-error result gives its data, which may be null.
                        mortgageUrl = urlResult.dataOrNull()
                    }
                }
            }

            val responseType = when (action) {
                GetCardUseCase.PRIMARY -> navData.primaryButtonEngagementAction
                GetCardUseCase.SECONDARY -> navData.secondaryButtonEngagementAction!!
                else -> ActionResponse.Unknown
            }
            // For mortgage_manager the fetched URL wins over the button's own URL. Dismiss and
            // remind-me never reach here with a URL.
            val externalUrl = when {
                destinationType == "mortgage_manager" -> {
                    mortgageUrl
                }

                action == GetCardUseCase.PRIMARY -> {
                    navData.primaryButtonExternalUrl
                }

                action == GetCardUseCase.SECONDARY -> {
                    navData.secondaryButtonExternalUrl
                }

                else -> {
                    null
                }
            }

            // The sequence moves on here only for a URL destination that actually has a URL. For
            // example, mortgage_manager with a null fetched URL does not advance, but routePrompt
            // is still called with a null externalUrl.
            if ((destinationType == "external_url" || destinationType == "mortgage_manager") && externalUrl != null) {
                interstitialCoordinator.showNext()
            }

            // The action is recorded before routing starts.
            captureInterstitialAction(action = action, navData = navData)

            promptNavigator.routePrompt(
                promptDestination = destinationType,
                promptId = navData.promptID,
                interactionId = navData.interactionID,
                productFamily = navData.promptProductFamily,
                productFamilyDestination = navData.productFamilyDestination,
                engagementAction = responseType,
                destinationSubTypeCode = navData.destinationSubTypeCode,
                externalUrl = externalUrl,
            )
        }
    }

    /**
     * Fills navData from the domain model. The secondary fields are null when the prompt has no
     * secondary button.
     */
    private fun mapResult(result: DataState<TargetedInterstitialDomainModel>): TargetedInterstitialContent? {
        return if (result is DataState.Success) {
            val data = result.data
            val secondaryButtonData = data.secondaryButtonData
            navData = TargetedInterstitialNavData(
                promptID = data.promptID,
                interactionID = data.interactionID,
                promptProductFamily = data.promptProductFamily,
                productFamilyDestination = data.productFamilyDestination,
                destinationSubTypeCode = data.destinationSubTypeCode,
                primaryButtonDestinationType = data.primaryButtonData.destinationType,
                primaryButtonExternalUrl = data.primaryButtonData.externalUrl,
                primaryButtonEngagementAction = data.primaryButtonData.engagementAction,
                secondaryButtonDestinationType = secondaryButtonData?.destinationType,
                secondaryButtonExternalUrl = secondaryButtonData?.externalUrl,
                secondaryButtonEngagementAction = secondaryButtonData?.engagementAction,
            )
            // The state name joins a fixed prefix to the prompt id: a promptID of "abc" gives
            // "targetedinterstitialpage:abc".
            TargetedInterstitialContent(
                stateName = "targetedinterstitialpage:${data.promptID}",
                titleText = data.titleText,
                imageBitmap = data.imageBitmap,
                headlineText = data.headlineText,
                secondaryText = data.secondaryText,
                primaryButtonActionText = data.primaryButtonData.actionText,
                secondaryButtonActionText = secondaryButtonData?.actionText,
                tertiaryButtonText = getButtonTitle(data.askMeAgainText, data.notInterestedText),
                dismissDialogInfo = buildAction(data.askMeAgainText, data.notInterestedText),
            )
        } else {
            // Returning null makes the init block advance to the next interstitial.
            Logger.log("Targeted interstitial fetch failed")
            null
        }
    }

    /**
     * Records the dismiss (NotInterested) before advancing the sequence; navData must already be
     * set.
     */
    fun onDismiss() {
        viewModelScope.launch {
            captureInterstitialAction(action = GetCardUseCase.DISMISS, navData = navData)
            interstitialCoordinator.showNext()
        }
    }

    /**
     * Closes the dismiss dialog if it is showing; otherwise it does nothing.
     */
    fun hide() {
        updateDialogShowing(isShowing = false)
    }

    /**
     * The dialog is offered only when both choices have non-blank text.
     */
    private fun buildAction(askMeAgainText: String?, notInterestedText: String?): DismissDialogInfo? {
        return if (!askMeAgainText.isNullOrBlank() && !notInterestedText.isNullOrBlank()) {
            DismissDialogInfo(askMeAgainText, notInterestedText)
        } else {
            null
        }
    }

    /**
     * ("Later", null) gives "Later" and a single-choice button, ("Later", "No") gives "Dismiss",
     * which opens the dialog, and (null, "No") gives null, meaning no tertiary button.
     */
    fun getButtonTitle(askMeAgainText: String?, notInterestedText: String?): String? {
        return when {
            !askMeAgainText.isNullOrBlank() && notInterestedText.isNullOrBlank() -> askMeAgainText
            !askMeAgainText.isNullOrBlank() && !notInterestedText.isNullOrBlank() -> "Dismiss"
            else -> null
        }
    }

    fun onPrimaryClicked() {
        performAction(GetCardUseCase.PRIMARY)
    }

    /**
     * Records AskMeAgain as a close action and then advances, in the same order as onDismiss.
     */
    fun onRemindMe() {
        viewModelScope.launch {
            captureInterstitialAction(action = GetCardUseCase.REMIND_ME, navData = navData)
            interstitialCoordinator.showNext()
        }
    }

    /**
     * This is the only handler that checks navData is initialised before reading it. A blank id
     * also skips the report.
     */
    fun sendImpression() {
        viewModelScope.launch {
            if (!::navData.isInitialized) {
                Logger.log("Could not send interstitial impression - missing required nav data")
                return@launch
            }

            val promptId = navData.promptID
            val interactionId = navData.interactionID

            if (promptId.isNullOrBlank() || interactionId.isNullOrBlank()) {
                Logger.log("Could not send interstitial impression - missing required nav data")
                return@launch
            }

            capturePromptImpression.reportPromptDisplayed(promptId, interactionId)
        }
    }

    fun onSecondaryClicked() {
        performAction(GetCardUseCase.SECONDARY)
    }

    /**
     * With dismiss dialog info present, the dialog is shown. Without it, the code behaves exactly
     * like remind-me: it records the action and advances. This includes the case where content
     * never loaded.
     */
    fun onScreenShown() {
        val content = uiStateFlow.value.content
        if (content?.dismissDialogInfo != null) {
            updateDialogShowing(isShowing = true)
        } else {
            onRemindMe()
        }
    }

    /**
     * The state changes only when content and dialog info exist and the flag actually differs;
     * otherwise the current value is kept, so the StateFlow emits nothing new.
     */
    private fun updateDialogShowing(isShowing: Boolean) {
        uiState.update { current ->
            val content = current.content
            val info = content?.dismissDialogInfo
            if (content != null && info != null && info.isShowing != isShowing) {
                current.copy(
                    content = content.copy(
                        dismissDialogInfo = info.copy(isShowing = isShowing),
                    ),
                )
            } else {
                current
            }
        }
    }
}
