/*
 * Drives the screen for creating or editing a savings goal, keeping the name, amount, target date,
 * milestone text and dialog flag in one StateFlow. On creation it reads accountIndex from saved
 * state and collects the account through AccountLoadObserver, which fills account and, when a goal
 * exists, savingsGoalModel; a non-null savingsGoalModel marks edit mode. Change handlers copy the
 * current UiState with new values and recompute the milestone text from the account balance.
 * onContinueClicked validates before calling the setup use case and navigating to the image step.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.usecases.AccountByIndexUseCase
import app.usecases.MonthlyGoalContributionCalculator
import app.usecases.ResetSavingsGoalSetup
import app.usecases.SavingsGoalImageUseCase
import app.usecases.SavingsGoalSetup
import app.usecases.SetupSavingsGoalProvider
import app.util2.monthsBetween
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import savingsgoal.GoalName
import savingsgoal.TargetDate
import savingsgoal.TargetGoalAmount
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SetSavingsGoalModel
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import javax.inject.Inject

class SetUpGoalViewModel @Inject constructor(
    private val state: SavedStateHandle,
    private val getAccountForIndex: AccountByIndexUseCase,
    internal val navigator: Navigator2,
    private val savingsGoalMonthlyMilestone: MonthlyGoalContributionCalculator,
    internal val getSavingsGoalDetails: SetupSavingsGoalProvider,
    private val setSavingsGoalDetails: SavingsGoalSetup,
    private val savingsGoalSetImageReference: SavingsGoalImageUseCase,
    private val savingsGoalClearCache: ResetSavingsGoalSetup,
    internal val clock: Clock
) : ViewModel() {

    /**
     * Null until AccountLoadObserver receives a successful load; while it is null,
     * monthlyMilestone returns null, validateTargetAmount skips its checks and onContinueClicked
     * does nothing.
     */
    internal var account: AccountModel? = null

    /**
     * Set only when the account already has a goal; its presence makes onCloseRequested compare
     * against the stored goal and makes onContinueClicked pass on its image reference.
     */
    internal var savingsGoalModel: SetSavingsGoalModel? = null

    data class UiState(
        val goalName: GoalName = GoalName(),
        val targetGoalAmount: TargetGoalAmount = TargetGoalAmount(),
        val targetDate: TargetDate = TargetDate(),
        val monthlyMilestone: String? = null,
        val enableContinueButton: Boolean = false,
        val showDismissDialog: Boolean = false
    )

    /**
     * Starts with the target date one year from now plus a second date one day from now;
     * onCloseRequested checks for the year-ahead default to decide whether a new goal was touched.
     */
    internal val mutableUiState = MutableStateFlow(
        UiState(
            targetDate = TargetDate(
                LocalDateTime.now(clock).plusYears(1),
                LocalDateTime.now(clock).plusDays(1),
            )
        )
    )

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        val accountIndex = state.get<Int>("accountIndex")

        /**
         * Without an accountIndex no account is ever loaded, so the screen keeps its defaults.
         */
        if (accountIndex != null) {
            viewModelScope.launch {
                getAccountForIndex.getAccountByIndex(accountIndex).collect(
                    AccountLoadObserver(
                        this@SetUpGoalViewModel,
                        accountIndex
                    )
                )
            }
        }
    }

    /**
     * Returns the prompt only when a balance is known, that balance is below the target and the
     * target date is after today; otherwise it returns null. For example, a balance of 400 with a
     * target of 1000 passes, while a balance of 1000 with a target of 1000 returns null.
     */
    fun monthlyMilestone(targetGoalAmount: Double, targetDate: LocalDateTime): String? {

        var availableBalance: Double? = null
        account?.availableBalance?.let { availableBalance = it.toDouble() }

        val lessThanSavedAmount =
            availableBalance != null && availableBalance!! < targetGoalAmount

        if (availableBalance != null) {
            if (lessThanSavedAmount && (targetDate.toLocalDate().isAfter(LocalDate.now(clock)))) {

                val monthlyRequired = savingsGoalMonthlyMilestone.monthlyContribution(
                    targetDate.toLocalDate(),
                    availableBalance!!,
                    targetGoalAmount.toDouble()
                )
                // Locale.UK with %.2f gives two decimals with a dot separator, e.g. 120.5 becomes
                // 120.50.
                val monthlyString = String.format(Locale.UK, "%.2f", monthlyRequired)

                // When monthsBetween returns 0, the text without "a month" is chosen.
                return if (LocalDate.now(clock).monthsBetween(
                        targetDate.toLocalDate()
                    ) == 0L
                ) {
                    "You'll need to save £" + monthlyString + " to reach your savings goal."
                } else {
                    "You'll need to save £" + monthlyString + " a month to reach your savings goal."
                }
            }
        }
        return null
    }

    /**
     * Only hides the dismiss dialog; all other fields are kept.
     */
    fun clearContinueButton() {
        mutableUiState.value = uiState.value.copy(
            showDismissDialog = false
        )
    }

    fun onCloseRequested() {

        val currentUiState = mutableUiState.value

        // In edit mode, any difference from the stored goal's name, amount or date counts as a
        // change, with the amount compared as the stored Double's toString (50.0 as "50.0"). In
        // new-goal mode, only an empty name, an empty amount and a date equal to today plus 12
        // months count as unchanged.
        val hasChanges =
            if (savingsGoalModel != null) // Edit goal mode
                savingsGoalModel?.goalName != uiState.value.goalName.name ||
                        savingsGoalModel?.targetAmount?.toString() != uiState.value.targetGoalAmount.amount ||
                        savingsGoalModel?.targetDate != uiState.value.targetDate.date
            else
                !(uiState.value.goalName.name.isEmpty() &&
                        uiState.value.targetGoalAmount.amount!!.isEmpty() &&
                        uiState.value.targetDate.date!!.toLocalDate()
                            .isEqual(LocalDate.now(clock).plusMonths(12)))

        // With changes the screen shows a confirm dialog instead of leaving; without them it pops
        // the savings-goal graph.
        if (hasChanges) {
            mutableUiState.value = currentUiState.copy(
                showDismissDialog = true,
            )
        } else {
            navigateToSavingsGoalGraph()
        }
    }

    fun onContinueClicked() {

        // Both validators run before checking either, so name and amount errors can be shown
        // together.
        val goalNameError = validateGoalName()

        val targetAmountError = validateTargetAmount()

        if (goalNameError != null || targetAmountError != null) {
            // Errors go into the fields' own state objects, keeping the typed text, and nothing is
            // saved.
            mutableUiState.value = uiState.value.copy(
                goalName = GoalName(
                    uiState.value.goalName.name,
                    goalNameError?.first,
                    goalNameError?.second,
                ),
                targetGoalAmount = TargetGoalAmount(
                    uiState.value.targetGoalAmount.amount,
                    targetAmountError
                )
            )
            return
        }

        account?.let {

            val accountIndex = it.accountIndex
            val uiStateValue = mutableUiState.value

            // An amount that fails to parse skips both saving and navigation.
            uiStateValue.targetGoalAmount.amount!!.toDoubleOrNull()?.let {

                setSavingsGoalDetails.setupSavingsGoal(
                    accountIndex = accountIndex,
                    goalName = uiStateValue.goalName.name.let {
                        // An empty name is saved as null rather than an empty string.
                        if (it.isEmpty()) {
                            null
                        } else {
                            it
                        }
                    },
                    targetGoalAmount = it.toDouble(),
                    targetDate = uiStateValue.targetDate.date!!
                )

                // In edit mode the existing goal's image reference is passed on before moving to
                // the image step.
                savingsGoalModel?.let {
                    savingsGoalSetImageReference.setSavingsGoalImage(it.imageReference)
                }

                // isNewGoal is copied unchanged from saved state, so the next screen gets whatever
                // the caller passed, or null.
                navigator.navigateToNative(
                    R.id.action_set_up_goal_to_add_image,
                    bundleOf(
                        "accountIndex" to accountIndex,
                        "isNewGoal" to state.get<Boolean>("isNewGoal")
                    )
                )
            }
        }
    }

    fun navigateToSavingsGoalGraph() {
        navigator.popBackStackTo(
            R.id.savings_goal_navigation_graph,
            inclusive = true
        )
    }

    fun onGoalNameChanged(name: String) {

        val currentUiState = mutableUiState.value

        // Replaces the name with no error text, which clears any error set by onContinueClicked.
        mutableUiState.value = currentUiState.copy(
            goalName = GoalName(
                name
            )
        )
    }

    fun onTargetDateChanged(date: LocalDateTime) {

        val currentUiState = mutableUiState.value

        // The milestone is recomputed for the new date only when the current amount text parses;
        // otherwise it becomes null.
        mutableUiState.value = currentUiState.copy(
            targetDate = TargetDate(
                date
            ),
            monthlyMilestone = uiState.value.targetGoalAmount.amount!!.toDoubleOrNull()?.let {
                monthlyMilestone(
                    it,
                    date
                )
            },
        )
    }

    fun onTargetAmountChanged(amount: String) {

        // Allows digits with an optional dot and up to two decimals, so "12", "12.", "12.34" and
        // "" pass, while "12.345" and "1,000" are ignored and leave the state unchanged.
        val pattern = Regex("^[0-9]*(\\.[0-9]{0,2})?$")
        if (pattern.matches(amount)) {

            val currentUiState = mutableUiState.value
            val lTargetGoalAmount = amount.toDoubleOrNull()

            // Text that matches but doesn't parse, such as "" or ".", is kept, but the milestone
            // is cleared and Continue is disabled.
            mutableUiState.value =
                if (lTargetGoalAmount == null) {
                    currentUiState.copy(
                        targetGoalAmount = TargetGoalAmount(
                            amount
                        ),
                        monthlyMilestone = null,
                        enableContinueButton = false
                    )
                } else {
                    // 10 * 10e6 is 1e8, the same 100,000,000 cap that validateTargetAmount uses;
                    // above it no milestone is shown, but Continue stays enabled.
                    currentUiState.copy(
                        targetGoalAmount = TargetGoalAmount(
                            amount
                        ),
                        monthlyMilestone = if (lTargetGoalAmount > (10 * 10e6))
                            null
                        else
                            monthlyMilestone(
                                lTargetGoalAmount,
                                uiState.value.targetDate.date!!
                            ),
                        enableContinueButton = true
                    )
                }
        }
    }

    /**
     * Returns two error texts, which onContinueClicked passes as GoalName's second and third
     * arguments, or null when the name is valid.
     */
    fun validateGoalName(): Pair<String, String>? {

        val goalName =
            mutableUiState.value.goalName.name

        val goalNamePattern = Regex(
            "^[a-z0-9&/ '-]{0,25}$",
            RegexOption.IGNORE_CASE
        )
        val allSpecialCharactersErrorMessage =
            "Only use letters, numbers, spaces and these characters: ‘ - / &"

        val specialCharactersPattern = Regex(
            "^[' -]{1,25}$",
            RegexOption.IGNORE_CASE
        )
        val specialCharactersErrorMessage =
            "Only use letters, numbers, spaces and these characters: apostrophe, hyphen, slash, ampersand"

        // Fails names longer than 25 characters, names with anything besides letters, digits, "&",
        // "/", space, apostrophe or hyphen, and names made only of apostrophes, spaces and
        // hyphens. For example, " - " fails, while "Car" and an empty name pass.
        if (!goalNamePattern.matches(goalName) || specialCharactersPattern.matches(goalName)) {
            return Pair(
                allSpecialCharactersErrorMessage,
                specialCharactersErrorMessage,
            )
        } else {
            return null
        }
    }

    /**
     * Checks only when the account's balance is known. With a balance of 250.0, a target of 250
     * fails and the message shows "£250.0"; 150000000 fails the 10e7 (100,000,000) cap.
     */
    fun validateTargetAmount(): String? {
        account?.availableBalance?.let { it ->
            val availableBalance = it.toDouble()
            val targetGoalAmount = uiState.value.targetGoalAmount.amount!!.toDouble()

            if (targetGoalAmount <= availableBalance) {
                return "Enter an amount greater than your available balance of £$availableBalance"
            } else if (targetGoalAmount > 10e7) {
                return "Your savings goal cannot be more than £100,000,000"
            }
        }
        return null
    }

    override fun onCleared() {
        // Resets the savings-goal setup through ResetSavingsGoalSetup before the base cleanup
        // runs.
        savingsGoalClearCache.reset()
        super.onCleared()
    }
}
