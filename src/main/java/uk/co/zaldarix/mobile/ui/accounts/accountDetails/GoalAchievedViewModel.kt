/*
 * Drives the goal-achieved screen from a reached-goals argument. A message and edit-button state
 * are built once at construction: one message for a single goal, a general one for several, and an
 * error model when the argument is missing. Closing the screen marks every listed goal as reached
 * and then pops the back stack. Editing opens the manage-goal deep link for the first goal.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellara.FullScreenMessageFactory
import app.navigation2.Navigator2
import app.ui.error.ErrorMessageModel
import app.usecases.SavingsGoalReachedMarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.domain.accounts.accountrefactor.model.ReachedSavingsGoalsDomainModel
import javax.inject.Inject

class GoalAchievedViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val setSavingsGoalsReachedIndicator: SavingsGoalReachedMarker,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class UiState(
        val message: String = "",
        val showEditButton: Boolean = true,
        val loading: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null
    )


    /**
     * This must stay declared above mutableUiState, because buildInitialState reads it while the
     * state flow is being initialised and would otherwise see null.
     */
    val reachedSavingsGoals: ReachedSavingsGoalsDomainModel? =
        savedStateHandle["savingsGoalsReached"]

    private val mutableUiState = MutableStateFlow(buildInitialState())

    val uiState = mutableUiState.asStateFlow()

    /**
     * Sets loading first so the UI can show progress while the goals are marked, then leaves the
     * screen.
     */
    fun markGoalsAsSeenAndClose() {
        mutableUiState.update { currentState ->
            currentState.copy(loading = true)
        }

        viewModelScope.launch {
            // The second value of each goal detail is its account index.
            val goalsId = reachedSavingsGoals?.goalDetails?.map { it.second }
            goalsId?.let { setSavingsGoalsReachedIndicator.markGoalsReached(it) }

            // Runs only after markGoalsReached returns in the same coroutine, so the goals are
            // marked before the screen closes.
            navigator.popBackStack3()

        }

    }

    fun openManageSavingsGoal() {

        viewModelScope.launch {

            // Uses the first goal's account index, e.g. accountIndex=2 for a first pair whose
            // second value is 2. The edit button is shown only in the single-goal case.
            val deeplink = reachedSavingsGoals?.goalDetails?.first()?.second

            deeplink?.let {
                navigator.navigateToDeepLink("manage_savings_goal?accountIndex=${deeplink}")
            }

        }

    }

    /**
     * Any size other than one, including zero, takes the plural message and hides the edit button.
     */
    private fun buildInitialState(): GoalAchievedViewModel.UiState = if (reachedSavingsGoals != null) {
        if (reachedSavingsGoals.goalDetails.size == 1) {
            val goalName = reachedSavingsGoals.goalDetails.first().first
            // A null or empty name falls back to the generic single-goal wording.
            val message = if (goalName?.isNotEmpty() == true) {
                "You have achieved your $goalName savings goal."
            } else {
                "You have achieved your savings goal."
            }

            UiState(message = message, showEditButton = true)
        } else {
            UiState(
                message = "You have achieved your savings goals.\n\n" +
                        "You can now edit or remove these goals. To do this, go to each savings account that has one.",
                showEditButton = false
            )
        }
    } else {
        // With no argument there is nothing to show, so the state carries only a full-screen error
        // whose actions go home or open the service status page.
        UiState(
            errorMessageModel = technicalFullScreenErrorMapper.createFullScreenMessage(
                primaryAction = { navigator.navigateHome(true) },
                serviceAvailabilityAction = {
                    navigator.openUrl(
                        "https://www.building-society.example/ways-to-bank/service-status"
                    )
                }
            )
        )
    }
}
