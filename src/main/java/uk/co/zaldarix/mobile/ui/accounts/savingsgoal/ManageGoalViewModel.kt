/*
 * Drives the manage-savings-goal screen by reading an account index from saved state, observing
 * that account's goal progress and turning each load result into a GoalState for the UI. A
 * nullable override flow is combined with the loaded data, so edits and removal can replace what
 * is shown without touching the source flow. Editing copies the current goal into the setup use
 * cases before navigating to the setup screen. Removal shows loading, calls the remove use case,
 * and then either refreshes goals and leaves the goal graph or reports an error.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import accounts.prompts.SavingsGoalRefresher
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ui.SavingsGoalProgressDetails
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import savingsgoal.GoalImageCatalog
import app.usecases.MonthlyGoalContributionCalculator
import app.usecases.SavingsGoalFlowBuilder
import app.usecases.SavingsGoalImageUseCase
import app.usecases.SavingsGoalSetup
import app.usecases.SavingsGoalSetupFetcher
import app.util2.DateFormatter
import app.util2.formatCurrency
import app.util2.stateInWithInitial
import co.uk.Nationwide.Mobile.R
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import logging.Logger
import javax.inject.Inject

internal class ManageGoalViewModel @Inject constructor(
    state: SavedStateHandle,
    private val getSavingsGoalProgressDetails: SavingsGoalFlowBuilder,
    private val savingsGoalMonthlyMilestone: MonthlyGoalContributionCalculator,
    private val setSavingsGoalDetails: SavingsGoalSetup,
    private val setImageReference: SavingsGoalImageUseCase,
    private val removeSavingsGoal: SavingsGoalSetupFetcher,
    private val refreshSavingsGoals: SavingsGoalRefresher,
    private val navigator: Navigator2,
    private val clock: Clock
) : ViewModel() {

    /**
     * This is [MutableStateFlow] that is used to provide updates to the goal information,
     * e.g. when the goal details are updated or while the goal is being removed.
     * When set, it overrides the state that is emitted from [savingsGoalModelState]
     */
    private val mutableGoalState = MutableStateFlow<GoalState?>(null)

    /**
     * Null when the saved state has no "accountIndex" entry, and every action below then does
     * nothing.
     */
    val accountIndex: Int? = state.get<Int>("accountIndex")

    /**
     * With no account index there is nothing to observe, so a single Error is emitted, which
     * uiState turns into the error state and message.
     */
    val savingsGoalModelState: StateFlow<DataState<SavingsGoalProgressDetails>> =
        accountIndex?.let(getSavingsGoalProgressDetails::observeSavingsGoalSummary)
            ?.stateInWithInitial(viewModelScope, DataState.Loading)
            ?: flowOf<DataState<SavingsGoalProgressDetails>>(DataState.Error()).stateInWithInitial(viewModelScope, DataState.Loading)

    /**
     * combine waits for both flows to emit, and the override starts as null, so loaded data shows
     * first. Once an override is set it keeps winning even when newer data arrives.
     */
    val uiState = combine(mutableGoalState, savingsGoalModelState) { goalState, dataState ->
        //If a value is set to the state, use that instead of the loaded data
        goalState ?: when (dataState) {
            DataState.Loading -> {
                GoalState.Loading
            }

            is DataState.Error,
            is DataState.Challenge -> {
                // Building this state has a side effect: every Error or Challenge emission asks
                // the navigator to show message M011 again.
                showErrorMessage()
            }

            is DataState.Success -> {
                // A goal whose target date cannot be formatted is treated as an error rather than
                // shown partly.
                buildGoalDetails(dataState.data) ?: showErrorMessage()
            }
        }
    }.stateInWithInitial(viewModelScope, GoalState.Loading)

    private fun buildGoalDetails(savingsGoalModel: SavingsGoalProgressDetails): GoalState.GoalDetails? {
        val formattedDate = DateFormatter.formatDate(savingsGoalModel.targetDate) ?: return null
        val targetAmount = savingsGoalModel.targetAmount.formatCurrency()
        val imageIndex = GoalImageCatalog.indexOfImage(savingsGoalModel.imageReference)
        val goalName = savingsGoalModel.goalName
        val goalStatus = formatGoalStatus(goalName = goalName,
            availableBalance = savingsGoalModel.availableBalance,
            targetGoalAmount = savingsGoalModel.targetAmount,
            targetDate = savingsGoalModel.targetDate)

        // Fraction of the target already saved, clamped for the progress bar; e.g. 250 of 1000
        // gives 0.25, and 1200 of 1000 gives 1.0.
        val progress = (savingsGoalModel.availableBalance/savingsGoalModel.targetAmount)
            .coerceIn(0.0, 1.0)
            .toFloat()

        return GoalState.GoalDetails(
            imageIndex = imageIndex,
            goalName = goalName,
            targetGoalAmount = targetAmount,
            targetGoalDate = formattedDate,
            status = goalStatus,
            progress = progress
        )
    }

    /**
     * Formats the goal status based on the available balance, target amount and date.
     * If the target has been met the status congratulates, if the target date has passed
     * it says so, otherwise it states the monthly contribution needed to reach the goal.
     * @param goalName The name of the goal
     * @param availableBalance The available balance
     * @param targetGoalAmount The target goal amount
     * @param targetDate The target date
     * @return A pair of the goal status where the first value is the status title and the
     * second value is the description/contributions
     */
    private fun formatGoalStatus(
        goalName: String?,
        availableBalance: Double,
        targetGoalAmount: Double,
        targetDate: LocalDateTime,
    ): Pair<String, String> {
        // A met target is checked before the date, so a goal reached after its date still
        // congratulates. A name "Holiday" gives "your Holiday savings goal", and a null name gives
        // "your savings goal".
        return if (availableBalance >= targetGoalAmount) {
            Pair(
                first = "Congratulations!",
                second = "You have achieved your${goalName?.let { " $it " } ?: " "}savings goal."
            )
        } else {
            val now = LocalDate.now(clock)
            val targetDateAsDate = targetDate.toLocalDate()
            // True when the target date is today or earlier, so a goal due today is already
            // reported as passed.
            val isDateInPastOrCurrently = (targetDateAsDate.isAfter(now) || targetDateAsDate.isEqual(now)).not()
            if (isDateInPastOrCurrently) {
                Pair(
                    first = "Your savings goal",
                    second = "Your target date has passed. You can change your target date by editing your goal."
                )
            } else {
                // Two decimals with the UK locale keep a point as the separator; e.g. a
                // contribution of 83.333 becomes "83.33".
                val monthlyAmount = String.format(
                    Locale.UK,
                    "%.2f",
                    savingsGoalMonthlyMilestone.monthlyContribution(
                        targetDate = targetDate.toLocalDate(),
                        availableBalance = availableBalance,
                        targetGoalAmount = targetGoalAmount
                    )
                )

                // When DateFormatter.monthsBetween reports zero months to the target, the sentence
                // drops "a month" because the amount is a single remaining payment.
                Pair(
                    first = "Your savings goal",
                    second = if (DateFormatter.monthsBetween(LocalDate.now(clock), targetDate.toLocalDate()) == 0L) {
                        "You'll need to save \u00A3$monthlyAmount to reach your savings goal."
                    } else {
                        "You'll need to save \u00A3$monthlyAmount a month to reach your savings goal."
                    }
                )
            }
        }
    }

    /**
     * Rebuilds details from the latest loaded value and pins them as the override. If the date
     * cannot be formatted the override becomes null and the loaded data shows again. It does
     * nothing when the current value carries no data.
     */
    fun updateGoalDetails() {
        savingsGoalModelState.value.data?.let { goalModel ->
            mutableGoalState.value = buildGoalDetails(savingsGoalModel = goalModel)
        }
    }

    /**
     * Acts only when both the index and a loaded goal exist. The setup use case and image are
     * seeded before navigating so the setup screen opens with the existing values, and isNewGoal
     * false marks it as an edit.
     */
    fun onSetUpGoalClicked() {
        accountIndex?.let { accountIndex ->
            savingsGoalModelState.value.data?.let { goalModel ->
                setSavingsGoalDetails.setupSavingsGoal(
                    accountIndex = accountIndex,
                    goalName = goalModel.goalName,
                    targetGoalAmount = goalModel.targetAmount,
                    targetDate = goalModel.targetDate
                )

                //Update the setup image as well
                setImageReference.setSavingsGoalImage(goalModel.imageReference)
                
                navigator.navigateTo(
                    destinationId = R.id.action_manage_goal_to_set_up_goal,
                    optionalArgs = bundleOf(
                        "accountIndex" to accountIndex,
                        "isNewGoal" to false
                    )
                )
            }
        }
    }

    /**
     * Removes the set savings goal
     */
    fun removeGoal() {
        // The Loading override is set before the suspend call so the screen shows progress during
        // removal.
        accountIndex?. let { accountIndex ->
            viewModelScope.launch {
                //Show the loading screen
                mutableGoalState.value = GoalState.Loading
                val removeGoalState = removeSavingsGoal.removeSavingsGoal(accountIndex = accountIndex)
                if (removeGoalState is DataState.Success) {
                    // Goals are refreshed before popping so earlier screens see the removal. The
                    // pop is inclusive, so the whole savings goal graph is left.
                    refreshSavingsGoals.refreshSavingsGoals()
                    navigator.popBackStackTo(R.id.savings_goal_navigation_graph, true)
                } else {
                    Logger.log("Error:- RemoveSavingsGoal: ${removeGoalState.code()}")
                    // Code M009 maps to the no-internet state, and any other failure shows the
                    // generic error message.
                    if (removeGoalState.code() == "M009") {
                        mutableGoalState.value = GoalState.NoInternet
                    } else {
                        mutableGoalState.value = showErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * Requests the message and then returns Error, so callers can use the call directly as a state
     * value.
     */
    private fun showErrorMessage(): GoalState.Error {
        navigator.showMessageByCode("M011")
        return GoalState.Error
    }

    /**
     * A sealed interface for the different states of the manage goal screen
     */
    sealed interface GoalState {
        /**
         * status holds the title first and the description second, and progress lies between 0 and
         * 1.
         */
        data class GoalDetails(
            val imageIndex: Int?,
            val goalName: String?,
            val targetGoalAmount: String,
            val targetGoalDate: String,
            val status: Pair<String, String>,
            val progress: Float
        ) : GoalState

        data object Error : GoalState
        data object  Loading : GoalState
        data object NoInternet : GoalState
    }
}
