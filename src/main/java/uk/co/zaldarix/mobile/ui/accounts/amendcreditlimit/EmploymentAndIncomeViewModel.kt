/*
 * Drives the employment-and-income step of the credit limit amendment journey. It fills the form
 * from stored details when the state starts being collected, and keeps the user's edits and
 * validation errors together in one UiState. On continue it validates, and it either submits the
 * details and navigates onward or leaves the errors in state. The exit dialog is held in state as
 * a MessageModel whose buttons call back here to dismiss it or to leave the journey. Every change
 * goes through mutableState.update.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.nav.creditlimit.EmploymentIncomeNavigation
import app.navigation2.Navigator2
import app.util2.stateInWithInitial
import co.uk.Nationwide.Mobile.R
import app.usecases.AmendCreditLimitUseCase
import app.usecases.GetIncreaseCreditLimitDetailsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import validation.hasNoErrors
import validation.retainUnchanged
import validation.validate
import javax.inject.Inject

class EmploymentAndIncomeViewModel @Inject constructor(
    private val setEmploymentDetails: AmendCreditLimitUseCase,
    private val getIncreaseCreditLimitDetails: GetIncreaseCreditLimitDetailsUseCase,
    private val navigator: Navigator2,
) : ViewModel() {

    /**
     * Every handler writes here with update, so each change is applied to the latest value rather
     * than to a stale copy.
     */
    private val mutableState = MutableStateFlow(UiState())

    // The stored credit limit details are loaded once the state starts being collected
    val state = mutableState.onStart {
        applyCreditLimitDetails()
    }.stateInWithInitial(viewModelScope, UiState())


    data class UiState(
        val incomeDetailsValues: IncomeDetailsValues = IncomeDetailsValues(),
        val errorPrompt: ErrorPromptValues = ErrorPromptValues(),
        val messageModel: MessageModel? = null,
    )

    fun applyCreditLimitDetails() {
        // Only the listed income fields are replaced. Any other fields of incomeDetailsValues keep
        // their current values because copy is applied to the existing one.
        val creditLimitIncomeDetails = getIncreaseCreditLimitDetails.createAmendCreditLimitProcess()
        mutableState.update {
            it.copy(
                incomeDetailsValues = it.incomeDetailsValues.copy(
                    annualIncome = creditLimitIncomeDetails.annualIncome,
                    incomeDropIn2Years = creditLimitIncomeDetails.isIncomeDecreasing,
                    newIncomeAfterDrop = creditLimitIncomeDetails.annualIncomeAfterDecrease,
                    employmentStatus = creditLimitIncomeDetails.employmentStatus,
                    maritalStatus = creditLimitIncomeDetails.maritalStatus,
                    residentialStatus = creditLimitIncomeDetails.residentialStatus,
                    noOfDependants = creditLimitIncomeDetails.noOfDependants
                )
            )
        }
    }

    fun showExitConfirmation() {
        mutableState.update {
            // The buttons are function references. Exit pops the journey's graph, while keep
            // editing or dismissing the dialog clears messageModel.
            it.copy(
                messageModel = MessageModel(
                    body = "If you exit the application now, your progress" +
                            " won't be saved and you will need to start again.",
                    primaryButtonText = "Exit without saving",
                    primaryButtonAction = ::closeAmendCreditLimitJourney,
                    secondaryButtonText = "Keep editing",
                    secondaryButtonAction = ::dismissDialog,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType
                )
            )
        }
    }

    /**
     * A null messageModel is the state with no dialog.
     */
    private fun dismissDialog() {
        mutableState.update {
            it.copy(
                messageModel = null
            )
        }
    }

    fun onContinueClicked() {
        mutableState.update {
            // The errors are stored in state before the check below, which reads
            // mutableState.value. That check therefore sees this result, and any error stops both
            // the submit and the navigation.
            it.copy(
                errorPrompt = validate(
                    values = it.incomeDetailsValues,
                    showDependants = true,
                    incomeReduceInYears = 3,
                )
            )
        }
        if (mutableState.value.errorPrompt.hasNoErrors()) {
            // Submits exactly the values that were just validated, then builds the next
            // destination and navigates to it.
            setEmploymentDetails.amendCreditLimit(
                details = mutableState.value.incomeDetailsValues
            )
            val employmentIncomeNavigation =
                EmploymentIncomeNavigation.employmentIncomeNavigation()
            navigator.navigateToDirections(employmentIncomeNavigation)
        }
    }

    fun updateIncomeDetails(newValues: IncomeDetailsValues) {
        mutableState.update {
            // Errors are carried over with retainUnchanged from the old and new values rather than
            // revalidated, so full validation happens only on continue.
            val errorPrompt = it.errorPrompt.retainUnchanged(
                old = it.incomeDetailsValues,
                new = newValues,
            )
            it.copy(
                incomeDetailsValues = newValues,
                errorPrompt = errorPrompt,
            )
        }
    }

    fun closeAmendCreditLimitJourney() {
        // With inclusive set to true, the amend credit limit graph itself is popped along with
        // everything above it, leaving the whole journey.
        navigator.popBackStackTo(
            destinationId = R.id.amend_credit_limit_navigation_graph,
            inclusive = true
        )
    }
}
