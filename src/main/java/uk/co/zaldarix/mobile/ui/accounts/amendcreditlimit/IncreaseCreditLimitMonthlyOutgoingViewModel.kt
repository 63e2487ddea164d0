/*
 * Holds the state of a form of monthly outgoing amounts and an optional dialog, all in one
 * MutableStateFlow that is exposed read-only as uiState. When collection starts, the stored
 * details are read and copied into the form. The screen pushes edits through
 * updateMonthlyOutgoingValues. saveMonthlyOutgoing validates the form, writes the validated values
 * back into state, and passes them on only when they have no errors. showExitConfirmation sets a
 * message whose buttons either leave the journey's navigation graph or clear the message again.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.creditlimit.IncreaseCreditLimitDetails
import app.usecases.SetMonthlyOutgoingDetailsUseCase
import app.usecases.GetIncreaseCreditLimitDetailsUseCase
import app.formvalues.MonthlyOutgoingValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.util2.stateInWithInitial
import validation.hasNoErrors
import validation.validate
import javax.inject.Inject

class IncreaseCreditLimitMonthlyOutgoingViewModel @Inject constructor(
    private val getIncreaseCreditLimitDetails: GetIncreaseCreditLimitDetailsUseCase,
    private val setMonthlyOutgoingDetails: SetMonthlyOutgoingDetailsUseCase,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * A null messageModel means no dialog is shown.
     */
    data class UiState(
        val monthlyOutgoingValues: MonthlyOutgoingValues = MonthlyOutgoingValues(),
        val messageModel: MessageModel? = null,
    )

    /**
     * Every method writes only here, and uiState reads from it.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(
        value = UiState(),
    )

    // Loads the stored details once collection of the state starts
    val uiState: StateFlow<UiState> = mutableUiState.onStart { loadMonthlyOutgoingDetails() }.stateInWithInitial(
        scope = viewModelScope,
        initialValue = UiState(),
    )

    fun saveMonthlyOutgoing() {
        // The validated copy is written back before the error check, so field errors reach the
        // screen even when the save is skipped.
        val validatedMonthlyOutgoingValues =
            mutableUiState.value.monthlyOutgoingValues.validate()

        updateMonthlyOutgoingValues(newValues = validatedMonthlyOutgoingValues)

        // Any field still null here is sent as 0.0. For example, a blank student loan field goes
        // out as a zero repayment.
        if (validatedMonthlyOutgoingValues.hasNoErrors()) {
            setMonthlyOutgoingDetails.amendCreditLimit(
                mortgageOrRent = validatedMonthlyOutgoingValues.mortgageOrRent ?: 0.0,
                propertyServicesCharges = validatedMonthlyOutgoingValues.serviceCharges ?: 0.0,
                childCareCosts = validatedMonthlyOutgoingValues.childcareCost ?: 0.0,
                maintenanceToPrevPartner = validatedMonthlyOutgoingValues.maintenanceCost ?: 0.0,
                studentLoanRepayments = validatedMonthlyOutgoingValues.studentLoan ?: 0.0,
            )
        }
    }

    fun updateMonthlyOutgoingValues(newValues: MonthlyOutgoingValues) {
        // update replaces only the form values and keeps any message that is showing.
        mutableUiState.update { currentState ->
            currentState.copy(
                monthlyOutgoingValues = newValues,
            )
        }
    }

    private fun loadMonthlyOutgoingDetails() {
        // Each time this runs, it replaces the whole form with the stored details, overwriting any
        // edits. The service charges, childcare, maintenance and student loan fields map to
        // differently named properties.
        val amendCreditLimitDetails: IncreaseCreditLimitDetails =
            getIncreaseCreditLimitDetails.createAmendCreditLimitProcess()

        mutableUiState.update { currentState ->
            currentState.copy(
                monthlyOutgoingValues = MonthlyOutgoingValues(
                    mortgageOrRent = amendCreditLimitDetails.mortgageOrRent,
                    serviceCharges = amendCreditLimitDetails.propertyServicesCharges,
                    childcareCost = amendCreditLimitDetails.childCareCosts,
                    maintenanceCost = amendCreditLimitDetails.maintenanceToPrevPartner,
                    studentLoan = amendCreditLimitDetails.studentLoanRepayments,
                ),
            )
        }
    }

    private fun closeAmendCreditLimitJourney() {
        // Because inclusive is true, the journey's graph is popped along with the screens above
        // it.
        navigator.popBackStackTo(
            destinationId = R.id.amend_credit_limit_navigation_graph,
            inclusive = true,
        )
    }

    private fun dismissDialog() {
        mutableUiState.update { currentUiState ->
            currentUiState.copy(messageModel = null)
        }
    }

    /**
     * The secondary button and dismissing the dialog both call dismissDialog, which sets the
     * message back to null.
     */
    fun showExitConfirmation() {
        mutableUiState.update { currentUiState ->
            currentUiState.copy(
                messageModel = MessageModel(
                    body = "If you exit the application now, your progress won't be saved and you will need to start again.",
                    primaryButtonText = "Exit without saving",
                    primaryButtonAction = ::closeAmendCreditLimitJourney,
                    secondaryButtonText = "Keep editing",
                    secondaryButtonAction = ::dismissDialog,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType,
                ),
            )
        }
    }
}
