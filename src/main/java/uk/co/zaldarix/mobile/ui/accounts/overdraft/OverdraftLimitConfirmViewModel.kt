/*
 * Drives the overdraft limit confirmation screen: it works out the limit to show from the entered,
 * approved and agreed amounts, publishes it as UiState, and submits the change request. The state
 * is rebuilt whenever the "newSetLimit" saved-state entry emits, and listening starts once the UI
 * first collects uiStateFlow. requestIncrease sends overdraftLimit, the value from the last
 * rebuild, so the state must be built before a request. Dialogs, loading and error screens are
 * copied onto the current state, while a rebuild replaces the whole state and drops any message or
 * screen state.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvaza.ClearSecuritySession
import co.uk.Nationwide.Mobile.R
import app.support.CmsContentProvider
import app.usecases.OverdraftAllowedActionUseCase
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftLimitProvider
import app.usecases.ApprovedOverdraftLimitProvider
import app.usecases.GetRequestIncreaseOverdraftStatusUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.RequestOverdraftLimitChange
import app.usecases.SetOverdraftLimitUseCase
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import app.navigation2.Navigator2
import app.result.DataState
import app.security.hybrid.ClearSessionUseCase
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionStatusType
import app.util2.formatCurrency
import app.util2.stateInWithInitial

@HiltViewModel
class OverdraftLimitConfirmViewModel @Inject constructor(
        private val navigator: Navigator2,
        private val getRequestIncreaseOverdraftStatus: GetRequestIncreaseOverdraftStatusUseCase,
        private val getOverdraftJourneyType: OverdraftAllowedActionUseCase,
        private val getUserEnteredOverdraftLimit: OverdraftLimitProvider,
        private val overdraftEligibilityModel: OverdraftDetailsUseCase,
        private val getManageOverdraftApprovedLimit: ApprovedOverdraftLimitProvider,
        private val cms: CmsContentProvider,
        private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
        private val confirmRequestedOverdraftLimit: RequestOverdraftLimitChange,
        private val logout: ClearSecuritySession,
        private val clearSessionData: ClearSessionUseCase,
        private val setUserEnteredOverdraftLimit: SetOverdraftLimitUseCase,
) : ViewModel() {

    /**
     * Holds the limit from the last updateUiState call; it stays 0 until the first rebuild, and
     * requestIncrease sends whatever it holds at that moment.
     */
    private var overdraftLimit = 0
    private val uiState = MutableStateFlow(UiState())
    /**
     * When the navigator gives no saved-state flow, a flow holding only null is used, so the state
     * is still built once when collection starts.
     */
    private val newSetLimitFlow = navigator.getSavedStateFlow<String?>("newSetLimit", null) ?: MutableStateFlow(null)

    // Rebuilds the UI state each time a new limit is set
    val uiStateFlow: StateFlow<UiState> = uiState
            .onStart {
                // Each time this upstream starts being collected, onStart launches another
                // collector in viewModelScope, which lives until the ViewModel is cleared rather
                // than until the subscriber leaves.
                viewModelScope.launch {
                    newSetLimitFlow.collect {
                        // The emitted string is ignored; an emission only triggers recomputation
                        // from the providers.
                        updateUiState()
                    }
                }
            }
            .stateInWithInitial(viewModelScope, UiState())

    /**
     * In limits, the first value is the formatted agreed limit, which is null when there are no
     * overdraft details, and the second is the formatted new limit.
     */
    data class UiState(
            val messageModel: MessageModel? = null,
            val isNewUser: Boolean = false,
            val isOdSoftDecline: Boolean = false,
            val screenState: ScreenState? = null,
            val softDeclineContent: String? = null,
            val limits: Pair<String?, String>? = null,
            val isReduceFlow: Boolean = false,
            val headerText: String? = null,
            val analyticScreen: String = "",

            )

    /**
     * A null screenState means neither loading nor error.
     */
    sealed interface ScreenState {
        data object LoadingState : ScreenState {
            override fun toString() = "Loading"
        }

        data class ErrorState(val code: String?) : ScreenState {
            override fun toString() = "Error(code=$code)"
        }
    }

    /**
     * The order of cases sets priority: soft decline wins over reduce, so a soft decline in the
     * reduce flow still gets the second text, and a new user on soft decline gets the first.
     */
    fun headerTextFor(isOdSoftDecline: Boolean, isNewUser: Boolean, isReduceFlow: Boolean): String = when {
        isOdSoftDecline && isNewUser -> "We can give you an arranged overdraft, but not for the amount you asked for"
        isOdSoftDecline -> "We can increase your arranged overdraft, but not for the amount you asked for"
        isNewUser -> "We can give you an arranged overdraft"
        isReduceFlow -> "Confirm your new limit"
        else -> "We can increase your arranged overdraft limit"
    }

    private fun updateUiState() {
        val agreedLimit = overdraftEligibilityModel.getOverdraftDetails()?.agreedOverdraftAmount?.formatCurrency(true)
        val newLimit = getUserEnteredOverdraftLimit.getOverdraftLimit()
        // toInt throws if the provider's string is not a whole number, for example a value with
        // decimals.
        val newIntLimit = newLimit?.toInt()
        val isSoftDecline = getRequestIncreaseOverdraftStatus.getOverdraftLimit() == RiskLimitDecisionStatusType.SoftReject.intValue
        val isNewUser = getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.None
        val isReduceFlow = getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.Reduce
        val approvedLimit = getManageOverdraftApprovedLimit.getOverdraftLimit()
        // Example: entered 2000 with approved 1500 gives 1500; entered 2000 with approved 0 gives
        // 2000; with no entered value the approved limit is used as it is.
        val newDesiredLimit = when {
            newIntLimit != null -> {
                val approvedLimitAsInt = approvedLimit

                // On soft decline, an approved limit below the entered one overwrites the stored
                // entered limit, so later reads of the provider return the capped amount.
                if (isSoftDecline && approvedLimitAsInt < newIntLimit)
                    setUserEnteredOverdraftLimit.setOverdraftLimit(approvedLimitAsInt.toString())

                when {
                    approvedLimitAsInt > 0 -> min(approvedLimitAsInt, newIntLimit)
                    else -> newIntLimit
                }
            }
            else -> approvedLimit
        }

        overdraftLimit = newDesiredLimit

        // A fresh UiState is built, so any open dialog and any loading or error state are reset to
        // null.
        uiState.value = UiState(
            softDeclineContent = cms.get("BACT1063"),
            limits = Pair(agreedLimit, overdraftLimit.toDouble().formatCurrency(true)),
            isNewUser = isNewUser,
            isReduceFlow = isReduceFlow,
            isOdSoftDecline = isSoftDecline,
            headerText = headerTextFor(isOdSoftDecline = isSoftDecline, isNewUser = isNewUser, isReduceFlow = isReduceFlow),
            analyticScreen = if (isSoftDecline) "softdecline" else "confirm"
        )
    }

    /**
     * The primary button only runs onConfirmAction and does not clear the dialog itself; the
     * secondary button clears it.
     */
    fun showDialog(dialogTitle: String?, dialogBody: String, onConfirmAction: () -> Unit, primaryButtonText: String, secondaryButtonText: String) {
        val messageModel = MessageModel(
            title = dialogTitle,
            messageType = MessageType.InformationType,
            body = dialogBody,
            primaryButtonText = primaryButtonText,
            primaryButtonAction = { onConfirmAction() },
            secondaryButtonText = secondaryButtonText,
            secondaryButtonAction = { clearMessage() },
            dismissDialog = {}
        )

        uiState.value = uiStateFlow.value.copy(messageModel = messageModel)
    }

    fun navigateToEnterDesiredLimit() {
        // isFromEdit tells the destination it was opened to change an existing amount.
        val args = bundleOf("isFromEdit" to true)
        navigator.navigateToNative(R.id.action_overdraftLimitConfirmScreen_to_enterDesiredLimit, args)
    }

    fun requestIncrease() {
        clearMessage()
        // The dialog is cleared before loading is shown, so both never appear together.
        uiState.value = uiStateFlow.value.copy(screenState = ScreenState.LoadingState)

        // A new user with action None is treated as an increase; Reduce and every other action
        // send false.
        val isIncrease = getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.Increase ||
                getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.None

        viewModelScope.launch {
            when (val result = confirmRequestedOverdraftLimit.requestLimitChange(overdraftLimit, isIncrease)) {
                is DataState.Error -> when (result.code) {
                    "challenge_cancelled" -> {
                        // Dismiss the overlay and navigate back to the manage overdraft page
                        uiState.value = uiStateFlow.value.copy(messageModel = null, screenState = null)
                        navigateToManageOverdraft()
                        return@launch
                    }

                    "M009", "M504", "M508" -> {
                        // These codes are shown as an in-screen error carrying the code, and any
                        // dialog is cleared.
                        uiState.value = uiStateFlow.value.copy(messageModel = null, screenState = ScreenState.ErrorState(result.code))
                    }

                    else -> {
                        // Every other error only clears loading, leaves any dialog in place, and
                        // hands display to the navigator's message for code "M011".
                        uiState.value = uiStateFlow.value.copy(screenState = null)
                        navigator.showMessageByCode("M011")
                    }
                }
                is DataState.Success -> {
                    // Loading is left set, so it is still shown during the delay before the
                    // success screen opens.
                    uiState.value = uiStateFlow.value.copy(messageModel = null)
                    // Small delay before navigation
                    delay(500)
                    navigator.navigate(R.id.action_overdraftLimitConfirmScreen_to_overdraftSuccessScreen)
                }
                else -> {}
            }
        }
    }

    fun navigateToManageOverdraft() {
        // Overdraft settings are marked for refresh first, then the back stack is popped to the
        // manage screen, which stays on the stack because inclusive is false.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, inclusive = false)
    }

    fun dismissToManageOverdraft() {
        clearMessage()
        navigateToManageOverdraft()
    }

    fun clearMessage() {
        uiState.value = uiStateFlow.value.copy(messageModel = null)
    }

    fun logoutUser() {
        // User data is cleared at once, logout runs in a coroutine, and navigateHome is called
        // without waiting for logout to finish.
        clearSessionData.clearUserData()

        viewModelScope.launch {
            logout()
        }

        navigator.navigateHome(false)
    }

    fun openServiceStatus() {
        // Opens a fixed service status page through the navigator.
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }
}
