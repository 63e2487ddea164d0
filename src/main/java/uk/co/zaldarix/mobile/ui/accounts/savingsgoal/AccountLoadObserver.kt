/*
 * Collects the account-load flow for the set-up-goal screen and writes what it receives into
 * SetUpGoalViewModel's shared fields and UI state. On success it stores the account. If a goal
 * already exists for the account index, it switches the screen into edit mode by filling the name,
 * amount, date and milestone from that goal. Loading emissions are ignored, and every other state
 * shows an error message through the view model's navigator.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import kotlinx.coroutines.flow.FlowCollector
import app.result.DataState
import app.util2.formatWholeOrDecimal
import savingsgoal.GoalName
import savingsgoal.TargetDate
import savingsgoal.TargetGoalAmount
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import java.time.LocalDate
import java.time.LocalDateTime

internal class AccountLoadObserver(
    private val viewModel: SetUpGoalViewModel,
    private val accountIndex: Int
) : FlowCollector<DataState<AccountModel?>> {

    override suspend fun emit(result: DataState<AccountModel?>) {

        when (result) {
            is DataState.Success -> {

                // This must be assigned before monthlyMilestone runs below, because that method
                // reads the account's available balance and returns null without it.
                viewModel.account = result.data

                // A null result leaves the default new-goal state untouched, so savingsGoalModel
                // stays null and onCloseRequested treats the screen as new-goal mode.
                viewModel.getSavingsGoalDetails.getSetSavingsGoal(accountIndex)?.let {

                    viewModel.savingsGoalModel = it
                    // A target date of today or earlier falls back to one year from now
                    val targetDate = it.targetDate
                        .let {
                            // Both checks read viewModel.clock, so the Clock injected into the
                            // view model decides what counts as today.
                            if (!it.toLocalDate().isBefore(LocalDate.now(viewModel.clock)) &&
                                !it.toLocalDate().isEqual(LocalDate.now(viewModel.clock))
                            )
                                it
                            else LocalDateTime.now(viewModel.clock).plusYears(1)
                        }

                    // For adding and updating the edit mode value
                    viewModel.mutableUiState.value =
                        (viewModel.mutableUiState.value).copy(
                            goalName = GoalName(
                                it.goalName ?: "",
                            ),
                            targetGoalAmount = TargetGoalAmount(
                                it.targetAmount.formatWholeOrDecimal()
                            ),
                            targetDate = TargetDate(
                                targetDate
                            ),
                            monthlyMilestone = viewModel.monthlyMilestone(
                                it.targetAmount,
                                targetDate
                            ),
                            enableContinueButton = true
                        )
                }
            }

            is DataState.Loading -> {
                // wait
            }
            else -> {
                viewModel.navigator.showMessageByCode(
                    "M011"
                )
            }
        }
    }
}
