/*
 * Runs a form screen that collects five monthly outgoing amounts for one applicant. Form values
 * and an optional dialog message sit in two state flows, which are combined into a single UI
 * state. Saved answers are loaded into the form when collection of that state starts. Saving
 * happens only after validation passes: it writes the amounts under the applicant key and then
 * navigates forward. The exit dialog can leave the flow by refreshing overdraft status and popping
 * back to the manage screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.usecases.GetQuestionnaireUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.OverdraftSecondContactUseCase
import app.usecases.QuestionnaireCheck
import app.usecases.UpdateQuestionnaireUseCase
import app.util2.stateInWithInitial
import app.formvalues.MonthlyOutgoingValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import validation.hasNoErrors
import validation.validate

@HiltViewModel
class MonthlyOutgoingViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val refreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val setMonthlyOutgoingOverdraftValues: UpdateQuestionnaireUseCase,
    private val getSavedOverdraftValues: GetQuestionnaireUseCase,
    getJointApplicantName: OverdraftSecondContactUseCase,
    getOverdraftApplicantType: QuestionnaireCheck,
) : ViewModel() {

    /**
     * Holds the current form values and is written only through updateValues, so loading, user
     * edits and validation all replace the whole object.
     */
    private val valuesState = MutableStateFlow(MonthlyOutgoingValues())
    private val messageState = MutableStateFlow<MessageModel?>(null)
    /**
     * Evaluated once at construction. It decides the header text, the analytics label and the
     * applicant key that both loading and saving use, so the two always read and write the same
     * key.
     */
    private val isPrimaryApplicant = getOverdraftApplicantType.isQuestionnaireRequired()

    /**
     * Emits a new UiState whenever either flow changes. For a secondary applicant, each emission
     * fetches the second contact's first name again.
     */
    val uiState: StateFlow<UiState> =
        combine(
            valuesState,
            messageState,
        ) { monthlyIncomeValues, messageModel ->
            UiState(
                monthlyOutgoingValues = monthlyIncomeValues,
                headerText = if (isPrimaryApplicant) {
                    "Your monthly outgoings"
                } else {
                    "${getJointApplicantName.getSecondContactFirstName()}'s monthly outgoings"
                },
                messageModel = messageModel,
                analyticState = if (isPrimaryApplicant) "applicant1" else "applicant2",
            )
        }
            .onStart {
                // Runs before the combined flow emits, so the form is filled with saved answers,
                // or reset to empty values, each time collection starts.
                loadSavedValues()
            }.stateInWithInitial(
                scope = viewModelScope,
                initialValue = UiState(),
            )

    fun saveAndContinue() {
        val currentApplicant = getApplicantType()

        // Fields left blank are saved as 0.0; for example, a null studentLoan is stored as 0.0.
        setMonthlyOutgoingOverdraftValues.updateQuestionnaire(
            applicantType = currentApplicant,
            mortgageOrRent = valuesState.value.mortgageOrRent ?: 0.0,
            propertyServicesCharges = valuesState.value.serviceCharges ?: 0.0,
            childCareCosts = valuesState.value.childcareCost ?: 0.0,
            maintenanceToPrevPartner = valuesState.value.maintenanceCost ?: 0.0,
            studentLoanRepayments = valuesState.value.studentLoan ?: 0.0,
        )
        navigator.navigate(R.id.action_monthlyOutgoing_to_checkYourDetails)
    }

    fun navigateToManageOverdraftLandingScreen() {
        // Overdraft status is refreshed before the back stack is popped, so the refresh request is
        // made before the manage screen is shown again.
        refreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }

    fun showExitDialog() {
        // A non-null message means the dialog is showing. The "Keep editing" button and a
        // dismissal both clear it through dismissDialog.
        messageState.value = MessageModel(
            body = "If you exit the application now, your progress won't be saved and you will need to start again.",
            primaryButtonText = "Exit without saving",
            primaryButtonAction = ::navigateToManageOverdraftLandingScreen,
            secondaryButtonText = "Keep editing",
            secondaryButtonAction = ::dismissDialog,
            dismissDialog = ::dismissDialog,
            messageType = MessageType2.InformationType,
        )
    }

    fun validateAndSave() {
        // validate returns a copy of the values carrying any errors. saveAndContinue still reads
        // valuesState, which holds the values from before validation.
        val validatedValues = valuesState.value.validate()
        if (validatedValues.hasNoErrors()) {
            saveAndContinue()
        }
        // The validated copy is stored whether or not saving happened, so any errors become
        // visible in the UI state.
        updateValues(validatedValues)
    }

    fun updateValues(newValues: MonthlyOutgoingValues) {
        valuesState.value = newValues
    }

    /**
     * These strings are the applicant key passed to the questionnaire use cases.
     */
    fun getApplicantType(): String = if (isPrimaryApplicant) "PrimaryApplicant" else "SecondaryApplicant"

    fun dismissDialog() {
        messageState.value = null
    }

    fun loadSavedValues() {
        val currentApplicant = getApplicantType()
        val existingValues = getSavedOverdraftValues.getQuestionnaire(currentApplicant)
        // When nothing is saved for this applicant, the form falls back to empty default values.
        val values = existingValues?.let {
            MonthlyOutgoingValues(
                mortgageOrRent = it.mortgageOrRent,
                serviceCharges = it.propertyServicesCharges,
                childcareCost = it.childCareCosts,
                maintenanceCost = it.maintenanceToPrevPartner,
                studentLoan = it.studentLoanRepayments,
            )
        } ?: MonthlyOutgoingValues()
        updateValues(values)
    }

    /**
     * Before the first combined emission, the header and analytics label are null.
     */
    data class UiState(
        val monthlyOutgoingValues: MonthlyOutgoingValues = MonthlyOutgoingValues(),
        val headerText: String? = null,
        val messageModel: MessageModel? = null,
        val analyticState: String? = null,
    )
}
