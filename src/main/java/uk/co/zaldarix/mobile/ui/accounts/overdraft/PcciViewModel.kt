package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.result.DataState
import app.result.code
import app.result.data
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionStatusType
import app.usecases.IncreaseOverdraftRequestBuilder
import app.usecases.OverdraftAllowedActionUseCase
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftLimitProvider
import app.usecases.OverdraftLimitUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.IsStudentUseCase

/**
 * ViewModel for the PCCI screen in the overdraft journey.
 *
 * Responsibilities:
 *  - Build and provide UI state (PCCI info text + loading + message overlay).
 *  - Expose entry points:
 *      - [submitRequest] to submit the request, for both
 *        normal and student/graduate flows.
 *      - [handleDecisionResult] to decide which screen to navigate to
 *        from the decision result.
 *
 * Inject:
 *  - [Navigator2] for navigation and message display.
 *  - [OverdraftLimitProvider] & [OverdraftLimitUseCase]
 *    to submit the student/graduate overdraft limit (user entered limit).
 *  - [IncreaseOverdraftRequestBuilder] to submit the standard (non-student) request.
 *  - [IsStudentUseCase] to decide whether the student/graduate flow applies.
 *  - [OverdraftRefreshProvider] to trigger a refresh when exiting.
 *  - [OverdraftAllowedActionUseCase] to determine the expected journey action.
 *  - [OverdraftDetailsUseCase] to retrieve the PCCI text to display.
 */
@HiltViewModel
class PcciViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val requestIncreaseInOverdraftLimit: IncreaseOverdraftRequestBuilder,
    private val getUserEnteredOverdraftLimit: OverdraftLimitProvider,
    private val isStudent: IsStudentUseCase,
    private val requestIncreaseInOverdraftLimitForStudGrad: OverdraftLimitUseCase,
    private val setRefreshOverdraftSettingsStatus : OverdraftRefreshProvider,
    private val getOverdraftJourneyType: OverdraftAllowedActionUseCase,
    getOverdraftEligibilityModel : OverdraftDetailsUseCase
) : ViewModel() {

    /** UI State backing the PCCI screen (loading + info text + optional message overlay). */
    private val mutableUiState = MutableStateFlow(
        UiState(
            pcciContent = getOverdraftEligibilityModel.getOverdraftDetails()?.pcci?.toString() ?: ""
        )
    )

    /** Public read-only UI state for the Compose screen to observe. */
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /** Clears any currently shown message overlay. */
    private fun clearLoading(){
        // Only the overlay is removed; isLoading and the PCCI text are left unchanged.
        mutableUiState.value = uiState.value.copy(messageModel = null)
    }

    /**
     * Handles the decision result and navigates to the correct screen.
     *
     * Decision rules:
     *  - If the data == [RiskLimitDecisionStatusType.Success] or
     *    [RiskLimitDecisionStatusType.SoftReject] => go to **Confirm** screen.
     *  - Otherwise => go to **Hard Decline** screen.
     *
     * @param value The result holding the decision as a string.
     */
    fun handleDecisionResult(value: DataState<String?>) {
            when {
                // The decision arrives as text, so it must equal the decimal string of the enum's
                // intValue; any other value, including an unrecognised status, leads to Hard
                // Decline.
                value.data == RiskLimitDecisionStatusType.Success.intValue.toString() ||
                        value.data == RiskLimitDecisionStatusType.SoftReject.intValue.toString()-> navigator.navigateToAction(
                    R.id.action_pcci_to_overdraft_limit_confirm
                )

                else ->navigator.navigateToAction(R.id.action_pcci_to_overdraftHardDecline)
            }
    }

    /**
     * Shows an exit overlay with “Keep editing” and “Exit without saving” options.
     */
    fun showExitDialog() {
        // "Exit without saving" leaves the journey; "Keep Editing" and dismissing only remove the
        // overlay.
        mutableUiState.value = uiState.value.copy(messageModel = MessageModel(
            body = "If you exit the application now, your progress won't be saved and you will need to start again.",
            primaryButtonText = "Exit without saving",
            primaryButtonAction = { exitToManageOverdraft() },
            secondaryButtonText = "Keep Editing",
            secondaryButtonAction = { clearLoading() },
            dismissDialog = { clearLoading() },
            messageType = MessageType2.Information
        ))
    }

    /**
     * Exits the journey to the Manage Your Overdraft screen and requests a data refresh.
     *
     *  - Sets the refresh overdraft settings status.
     *  - Navigates back to the Manage Your Overdraft screen.
     */
    fun exitToManageOverdraft(){
        // The refresh is requested before leaving so Manage Your Overdraft reloads its data when
        // it is shown again.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        // inclusive = false pops down to Manage Your Overdraft but keeps that screen on the stack.
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }

    /**
     * Entry point to submit the overdraft request.
     *
     * Behaviour:
     *  - If the journey action is [OverdraftEligibilityAllowedAction.Reduce] => navigate to **Confirm** screen.
     *  - Otherwise sets loading = true and submits in the view model scope:
     *  - If user **not** a student/graduate => [IncreaseOverdraftRequestBuilder.submitRequest].
     *  - If user **is** a student/graduate:
     *      - Gets user-entered limit from [OverdraftLimitProvider]:
     *          - null => show "M011"
     *      - Submits [OverdraftLimitUseCase.setOverdraftLimit] with that limit:
     *          - null => show "M011"
     *  - Sets loading = false once a result is received.
     *  - With result data => [handleDecisionResult].
     *  - Without result data => inspect code:
     *      - "M009" => show "M009"
     *      - else   => show "M011"
     */
    fun submitRequest() {
        // A Reduce journey submits nothing here and never sets the loading flag; it goes straight
        // to Confirm.
        if (getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.Reduce) {
            navigator.navigateToAction(R.id.action_pcci_to_overdraft_limit_confirm)
        } else {
            // Loading is set before launching so the screen shows progress before the coroutine
            // starts.
            mutableUiState.value = uiState.value.copy(isLoading = true)
            // viewModelScope cancels this work if the ViewModel is cleared, so no navigation
            // happens after that.
            viewModelScope.launch {
                // True selects the path that submits the user-entered limit; false submits the
                // standard request.
                val result =  if (!isStudent.hasOverdraft()) {
                    requestIncreaseInOverdraftLimit.submitRequest()
                } else {
                    val currentOverdraftLimit = getUserEnteredOverdraftLimit.getOverdraftLimit()
                    // A missing user-entered limit stops before any request is sent.
                    if (currentOverdraftLimit == null) {
                        mutableUiState.value = uiState.value.copy(isLoading = false)
                        navigator.showMessageByCode("M011")
                        return@launch
                    } else {
                        // A null result resets loading and shows M011, and return@launch ends only this
                        // coroutine, so the result handling below does not run on this path.
                        requestIncreaseInOverdraftLimitForStudGrad.setOverdraftLimit(currentOverdraftLimit.toInt())
                            ?: run {
                                mutableUiState.value = uiState.value.copy(isLoading = false)
                                navigator.showMessageByCode("M011")
                                return@launch
                            }
                    }
                }
                mutableUiState.value = uiState.value.copy(isLoading = false)
                // Data takes precedence: the code is inspected only when the result carries no
                // data.
                if (result.data != null) {
                    handleDecisionResult(result)
                } else {
                    // Only M009 is passed through as its own message; every other code, including
                    // none, is shown as M011.
                    if (result.code == "M009") {
                        navigator.showMessageByCode("M009")
                    } else {
                        navigator.showMessageByCode("M011")
                    }
                }
            }
        }
    }
    /**
     * UI state for the PCCI screen.
     *
     * @property messageModel Optional message overlay (e.g., exit dialog).
     * @property pcciContent PCCI text to display (defaults to an empty string).
     * @property isLoading Whether a request is in-flight (for button states/spinners).
     */
    data class UiState(
        val messageModel: MessageModel? = null,
        val pcciContent: String = "",
        val isLoading: Boolean = false
    )
}
