/*
 * Drives a screen shown before an overdraft change: it picks its title and body text, and decides
 * where Continue leads, from the allowed action reported for the account. The text is fixed once,
 * when the initial UiState is built in the constructor. Increase and None pick CMS text by student
 * status and a zero agreed limit, while other actions use getRemoveMessage or getReduceMessage.
 * Whether the user is on a reduction plan is worked out lazily and cached; it shapes those
 * messages and decides whether Continue first raises a confirmation dialog, which lives in the
 * same state flow as messageModel.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import app.usecases.OverdraftAllowedActionUseCase
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftReductionPlanCheck
import app.usecases.OverdraftRefreshProvider
import app.usecases.IsStudentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import javax.inject.Inject

class BeforeYouApplyViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val cms: CmsContentProvider,
    private val getOverdraftJourneyType: OverdraftAllowedActionUseCase,
    private val isStudent: IsStudentUseCase,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val checkIfUserIsOnReductionPlan: OverdraftReductionPlanCheck,
    private val overdraftEligibilityModel: OverdraftDetailsUseCase,
) : ViewModel() {

    // True when reduction plans are available and the user has upcoming reductions.
    private val onReductionPlan: Boolean by lazy {
        // Being lazy, this is evaluated once, on first read, so later changes to the plan or the
        // details are not seen; missing details or a null list count as no upcoming reductions.
        checkIfUserIsOnReductionPlan.isOverdraftReductionPlanAvailable() && !overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan?.upcomingReductions.isNullOrEmpty()
    }

    /**
     * These titles must stay declared above _uiState, because its initializer calls the message
     * builders that read them during construction.
     */
    private val removeTitle = "Remove your arranged overdraft"
    private val reduceTitle = "Reduce your arranged overdraft"

    private val _uiState = MutableStateFlow(
        UiState(
            beforeYouApplyText = when (getOverdraftJourneyType.allowedAction) {
                OverdraftEligibilityAllowedAction.Increase, OverdraftEligibilityAllowedAction.None -> {
                    // True only for an agreed amount of exactly 0.0; null details give null ==
                    // 0.0, which is false, so that case falls to the last branch.
                    val value = overdraftEligibilityModel.getOverdraftDetails()?.agreedOverdraftAmount == 0.0
                    // The student check wins over the zero-limit check, so a student with a zero
                    // agreed amount still gets the first pair of CMS entries.
                    if (isStudent.hasOverdraft()) cms.get(
                        "BACT1074"
                    ) + " <br><br> " + cms.get("BACT1075")
                    else if (value) cms.get(
                        "BACT1072"
                    ) + " <br> " + cms.get("BACT1073")
                    else cms.get(
                        "BACT1060"
                    ) + " <br><br> " + cms.get("BACT1061")
                }
                // Any action other than Increase, None or Remove, Reduce included, gets the reduce
                // text here.
                OverdraftEligibilityAllowedAction.Remove -> getRemoveMessage().first
                else -> getReduceMessage().first
            },
            beforeYouApplyTitle = when (getOverdraftJourneyType.allowedAction) {
                OverdraftEligibilityAllowedAction.Increase, OverdraftEligibilityAllowedAction.None -> "Before you apply"
                // Each builder is called a second time for the title; only the cached plan flag is
                // reused, and every call fetches its CMS text again.
                OverdraftEligibilityAllowedAction.Remove -> getRemoveMessage().second
                else -> getReduceMessage().second
            },
        ),
    )
    /**
     * Read-only view for the UI; all changes go through _uiState.update.
     */
    val uiStateFlow = _uiState.asStateFlow()

    fun isOnReductionPlan() = onReductionPlan

    fun onContinueClicked() {
        when (getOverdraftJourneyType.allowedAction) {
            OverdraftEligibilityAllowedAction.Increase, OverdraftEligibilityAllowedAction.None -> if (isStudent.hasOverdraft()) navigator.navigateTo(
                R.id.action_beforeYouApply_to_enterDesiredLimit,
            ) else navigator.navigateTo(R.id.action_beforeYouApply_to_confirmYourAddress)
            // Reduce on a plan routes through the dialog, which leads to the same destination as
            // the direct branch, so the plan only adds a confirmation step.
            OverdraftEligibilityAllowedAction.Reduce -> if (onReductionPlan) showConfirmDialog(true) else navigator.navigateTo(
                R.id.action_beforeYouApply_to_enterDesiredLimit,
            )
            else -> if (onReductionPlan) showConfirmDialog(false) else navigator.navigateTo(
                R.id.action_beforeYouApply_to_removeOverdraft,
            )
        }
    }

    fun onManageOverdraftClicked() {
        // The refresh is requested before popping back to the manage screen, which is passed
        // false.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }

    fun showConfirmDialog(reduce: Boolean) {
        // update applies the copy atomically against the current value, so the text and title stay
        // as built.
        _uiState.update {
            // Both buttons and the dismiss callback clear the dialog first, and only Continue
            // navigates, to the same destination the direct path in onContinueClicked uses.
            it.copy(
                messageModel = MessageModel(
                    title = "Are you sure you want to continue?",
                    body = when (reduce) {
                        // reduce is true only when called from the Reduce branch; every other
                        // caller gets the six-month waiting message.
                        true -> {
                            "You will not be able to increase your overdraft once it has been reduced."
                        }
                        else -> {
                            "You will have to wait for 6 months before you can apply for a new overdraft."
                        }
                    },
                    primaryButtonText = "Continue",
                    primaryButtonAction = {
                        dismissDialog()
                        if (reduce) navigator.navigateTo(R.id.action_beforeYouApply_to_enterDesiredLimit) else navigator.navigateTo(
                            R.id.action_beforeYouApply_to_removeOverdraft,
                        )
                    },
                    secondaryButtonText = "Cancel",
                    secondaryButtonAction = {
                        dismissDialog()
                    },
                    dismissDialog = { dismissDialog() },
                    messageType = MessageType2.InformationType,
                ),
            )
        }
    }

    private fun dismissDialog() {
        // A null messageModel is what the UI takes as no dialog shown.
        _uiState.update {
            it.copy(messageModel = null)
        }
    }

    fun getReduceMessage(): Pair<String, String> {
        // The CMS entry is fetched even when the plan branch discards it: on a plan the hard-coded
        // body is returned, otherwise this pair.
        val pair = Pair(cms.get("BACT1059"), reduceTitle)
        return when (onReductionPlan) {
            true -> {
                Pair(
                    "You can usually reduce your overdraft straight away, but this can take up to 2 working days. <br> <br> <b>We will update your overdraft reduction plan</b> <br> <br> " +
                        "You are on an overdraft reduction plan. If you choose to reduce your overdraft, we will update your plan. This means the amount your overdraft reduces by each month may change. <br> <br>" +
                        "You will not be able to increase your overdraft whilst you are on this plan.",
                    reduceTitle,
                )
            }
            else -> {
                pair
            }
        }
    }

    fun getRemoveMessage(): Pair<String, String> {
        // Both branches share removeTitle; only the body differs by plan status.
        return when (onReductionPlan) {
            true -> {
                Pair(
                    "You can usually cancel your overdraft straight away, but this can take up to 2 working days. <br> <br> " +
                        "<b>We will update your overdraft reduction plan</b> <br> <br> You are on an overdraft reduction plan. " +
                        "If you remove your overdraft, this plan will end. <br> <br>You will have to wait for 6 months before you can apply for another overdraft.",
                    removeTitle,
                )
            }
            else -> {
                Pair(
                    "You can usually cancel your overdraft straight away. However, if you cancel it between 8:30pm and midnight, it may take up to 2 working days to show in your account. <br> <br>" +
                        " If you later decide you need an overdraft, you'll need to apply again. That means you might not be able to get the same limit you have now, depending on your circumstances.",
                    removeTitle,
                )
            }
        }
    }

    /**
     * The empty defaults are never seen from this view model, since the constructor always sets
     * the text and title; messageModel starts null, so no dialog shows.
     */
    data class UiState(
        val beforeYouApplyText: String = "",
        val beforeYouApplyTitle: String = "",
        val messageModel: MessageModel? = null,
    )
}
