/*
 * Builds the summary for a savings goal being set up on an account, then submits that goal. On
 * creation it reads an account index from saved state and collects that account's data. It
 * combines the available balance with the pending goal to build GoalDetails: a formatted target
 * amount and date, a monthly contribution message and a progress ratio. The last details built are
 * cached so refreshState can show them again. saveGoal shows Loading and submits the goal, then
 * either emits SuccessState or pops out of the savings goal graph; failures show NoInternetState
 * or message M011.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accounts.prompts.SavingsGoalRefresher
import co.uk.Nationwide.Mobile.R
import app.usecases.AccountByIndexUseCase
import app.usecases.MonthlyGoalContributionCalculator
import app.usecases.SetupSavingsGoalProvider
import app.usecases.SetupSavingsGoalUseCase
import java.time.Clock
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import navigation.Navigator
import app.result.DataState
import app.result.code
import app.result.succeeded
import savingsgoal.GoalImageCatalog
import app.util2.DateFormatter
import app.util2.formatCurrency
import javax.inject.Inject

/**
 * View model for New and Created screen
 *
 * @property state Retrieves data passed through a destination
 */
class YourNewGoalViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val savingsGoalMonthlyMilestone: MonthlyGoalContributionCalculator,
    private val setSavingsGoal: SetupSavingsGoalUseCase,
    private val getSavingsGoalDetails: SetupSavingsGoalProvider,
    private val refreshSavingsGoals: SavingsGoalRefresher,
    private val navigator: Navigator,
    private val clock: Clock
) : ViewModel() {

    /**
     * States of the new goal screen.
     */
    sealed interface GoalState {

        data object LoadingState : GoalState {
            override fun toString(): String = "Loading"
        }

        data object NoInternetState : GoalState {
            override fun toString(): String = "NoInternet"
        }

        /**
         * Text fields arrive already formatted for display, and progress is the available balance
         * divided by the target amount.
         */
        data class GoalDetails(
            val imageIndex: Int?, val goalName: String?, val targetGoalAmount: String,
            val targetGoalDate: String, val status: String, val progress: Float
        ) : GoalState

        data object SuccessState : GoalState {
            override fun toString(): String = "Success"
        }

    }

    private val _uiState = MutableStateFlow<GoalState>(GoalState.LoadingState)
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the last details built by loadAccount. It stays null until a load succeeds and is
     * reset to null when the target date cannot be formatted.
     */
    private var goalDetails: GoalState.GoalDetails? = null

    /**
     * Loading starts as soon as the view model is created, in viewModelScope, so collection stops
     * when the view model is cleared.
     */
    init {
        loadAccount()
    }

    /**
     * Puts the cached details back into uiState, for example after NoInternetState. With nothing
     * cached it shows message M011 instead.
     */
    fun refreshState() {
        goalDetails?.let {
            _uiState.value = it
        } ?: run {
            navigateToError()
        }
    }

    fun navigateToSavingsGoal() {
        // With inclusive set to true, the savings goal graph itself is also removed from the back
        // stack.
        navigator.popBackStackTo(R.id.savings_goal_navigation_graph, inclusive = true)

    }

    fun saveGoal() {
        viewModelScope.launch {
            _uiState.value = GoalState.LoadingState
            // The result is judged only through succeeded and code.
            val result = setSavingsGoal.getSavingsGoal()
            if (result.succeeded) {
                // Goals are refreshed before the branch, so both the new-goal path and the
                // navigation path follow the refresh.
                refreshSavingsGoals.refreshSavingsGoals()
                // A missing "isNewGoal" key counts as false and leads to navigation.
                if (state.get<Boolean>("isNewGoal") == true) {
                    _uiState.value = GoalState.SuccessState
                    return@launch
                }
                navigateToSavingsGoal()
            } else {
                Logger.error("Error:- SetSavingsGoal: ${result.code}")
                // On M009 the screen switches to NoInternetState, which refreshState can undo. Any
                // other code shows M011 while uiState stays LoadingState.
                if (result.code == "M009") {
                    _uiState.value = GoalState.NoInternetState
                } else {
                    navigator.showMessageByCode("M011")
                }
            }
        }
    }

    private fun loadAccount() {
        // Without an account index no collection starts and the error message shows at once.
        state.get<Int>("accountIndex")?.let { accountIndex ->
            viewModelScope.launch {
                // Every Success emission rebuilds the details, so later balance updates recompute
                // the contribution and the progress.
                getAccountForIndex.getAccountByIndex(accountIndex).collect { accountRepositoryResult ->
                    if (accountRepositoryResult is DataState.Success) {
                        // If the account data, its balance or the pending goal is null, the error
                        // path runs.
                        accountRepositoryResult.data?.availableBalance?.let { availableBalance ->
                            getSavingsGoalDetails.getSetSavingsGoal(accountIndex)?.let { setSavingsGoal ->
                                // A goal whose target date cannot be formatted clears the cached details
                                goalDetails = DateFormatter.formatDate(setSavingsGoal.targetDate)?.let { targetDate ->
                                    val monthlyContribution =
                                        savingsGoalMonthlyMilestone.monthlyContribution(setSavingsGoal.targetDate.toLocalDate(), availableBalance, setSavingsGoal.targetAmount)
                                    // Locale.UK keeps a dot as the decimal separator with two
                                    // places, so 123.456 becomes "123.46".
                                    val formattedMonthly = String.format(Locale.UK, "%.2f", monthlyContribution)
                                    // The status drops "a month" when zero whole months lie
                                    // between today and the target date. Progress is not clamped,
                                    // so a balance above the target gives a value greater than 1.
                                    GoalState.GoalDetails(
                                        imageIndex = GoalImageCatalog.indexOfImage(setSavingsGoal.imageReference),
                                        goalName = setSavingsGoal.goalName,
                                        targetGoalAmount = setSavingsGoal.targetAmount.formatCurrency(),
                                        targetGoalDate = targetDate,
                                        status = if (DateFormatter.monthsBetween(
                                                LocalDate.now(clock),
                                                setSavingsGoal.targetDate.toLocalDate()
                                            ) == 0L
                                        ) {
                                            "You'll need to save \u00a3$formattedMonthly to reach your savings goal."
                                        } else {
                                            "You'll need to save \u00a3$formattedMonthly a month to reach your savings goal."
                                        },
                                        progress = (availableBalance / setSavingsGoal.targetAmount).toFloat()
                                    )
                                }
                                // The details are emitted only if date formatting succeeded;
                                // otherwise the error message shows.
                                goalDetails?.let {
                                    _uiState.value = it
                                } ?: navigateToError()
                            } ?: navigateToError()
                        } ?: navigateToError()
                    } else {
                        // Loading emissions put the screen back into LoadingState. Any other
                        // non-success result logs its code and shows the error.
                        if (accountRepositoryResult is DataState.Loading)
                            _uiState.value = GoalState.LoadingState
                        else {
                            Logger.error("Error:- GetAccountForIndex: ${accountRepositoryResult.code}")
                            navigateToError()
                        }
                    }
                }
            }
        } ?: run {
            navigateToError()
        }
    }

    /**
     * Shared error path: it shows message M011 through the navigator and leaves uiState unchanged.
     */
    private fun navigateToError() = navigator.showMessageByCode("M011")
}
